/*
 * Sets only the installing flag, leaving every other install-status key untouched.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.writeInstallingStatus(isInstalling: Boolean) {
    this[PreferencesManager.IS_INSTALLING_APK_KEY] = isInstalling
}
