/*
 * Stores the given password string as-is under the app password key.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.writePassword(password: String) {
    this[PreferencesManager.APP_PASSWORD_KEY] = password
}
