/*
 * Writes a full install-status record into a preferences edit in one call. The flag, state and
 * mode are always set. Every optional field is either stored or has its key removed, so a field
 * left out of this call never keeps a value from an earlier write.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.writeInstallStatus(
    isInstalling: Boolean,
    state: String,
    mode: String,
    lastError: String?,
    targetPackageName: String?,
    targetVersionName: String?,
    targetVersionCode: Int?,
    installedVersionName: String?,
    installedVersionCode: Int?,
    lastAttemptAt: Long?,
    lastSuccessAt: Long?
) {
    this[PreferencesManager.IS_INSTALLING_APK_KEY] = isInstalling
    this[PreferencesManager.INSTALL_STATE_KEY] = state
    this[PreferencesManager.INSTALL_MODE_KEY] = mode
    // Null and blank strings both clear the key, so readers see an absent error rather than an
    // empty one.
    if (lastError.isNullOrBlank()) {
        this.remove(PreferencesManager.INSTALL_LAST_ERROR_KEY)
    } else {
        this[PreferencesManager.INSTALL_LAST_ERROR_KEY] = lastError
    }
    if (targetPackageName.isNullOrBlank()) {
        this.remove(PreferencesManager.INSTALL_TARGET_PACKAGE_KEY)
    } else {
        this[PreferencesManager.INSTALL_TARGET_PACKAGE_KEY] = targetPackageName
    }
    if (targetVersionName.isNullOrBlank()) {
        this.remove(PreferencesManager.INSTALL_TARGET_VERSION_NAME_KEY)
    } else {
        this[PreferencesManager.INSTALL_TARGET_VERSION_NAME_KEY] = targetVersionName
    }
    // Negative version codes count as unset: for example, -1 removes the key, while 0 is stored.
    if (targetVersionCode == null || targetVersionCode < 0) {
        this.remove(PreferencesManager.INSTALL_TARGET_VERSION_CODE_KEY)
    } else {
        this[PreferencesManager.INSTALL_TARGET_VERSION_CODE_KEY] = targetVersionCode
    }
    if (installedVersionName.isNullOrBlank()) {
        this.remove(PreferencesManager.INSTALL_INSTALLED_VERSION_NAME_KEY)
    } else {
        this[PreferencesManager.INSTALL_INSTALLED_VERSION_NAME_KEY] = installedVersionName
    }
    if (installedVersionCode == null || installedVersionCode < 0) {
        this.remove(PreferencesManager.INSTALL_INSTALLED_VERSION_CODE_KEY)
    } else {
        this[PreferencesManager.INSTALL_INSTALLED_VERSION_CODE_KEY] = installedVersionCode
    }
    // Timestamps must be positive to be kept; 0 or null removes the key, which
    // installLastAttemptAtFlow then reads back as 0L.
    if (lastAttemptAt == null || lastAttemptAt <= 0L) {
        this.remove(PreferencesManager.INSTALL_LAST_ATTEMPT_AT_KEY)
    } else {
        this[PreferencesManager.INSTALL_LAST_ATTEMPT_AT_KEY] = lastAttemptAt
    }
    if (lastSuccessAt == null || lastSuccessAt <= 0L) {
        this.remove(PreferencesManager.INSTALL_LAST_SUCCESS_AT_KEY)
    } else {
        this[PreferencesManager.INSTALL_LAST_SUCCESS_AT_KEY] = lastSuccessAt
    }
}
