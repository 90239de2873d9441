/*
 * Overwrites the stored last-command timestamp with the given value, with no range check.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.writeLastCommandTs(timestamp: Long) {
    this[PreferencesManager.LAST_COMMAND_TS_KEY] = timestamp
}
