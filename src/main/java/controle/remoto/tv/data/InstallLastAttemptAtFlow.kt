/*
 * Maps each Preferences snapshot to the stored last-attempt time, or 0 when the key is absent.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Preferences>.installLastAttemptAtFlow(): Flow<Long> = this.map { preferences ->
    preferences[PreferencesManager.INSTALL_LAST_ATTEMPT_AT_KEY] ?: 0L
}
