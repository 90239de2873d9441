/*
 * Maps each Preferences snapshot to the stored installing flag, falling back to false when unset.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Preferences>.isInstallingApkFlow(): Flow<Boolean> = this.map { preferences ->
    preferences[PreferencesManager.IS_INSTALLING_APK_KEY] ?: false
}
