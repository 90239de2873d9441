/*
 * Declares the typed DataStore keys for the app's settings and its install record. Each key's type
 * (string, long, boolean or int) fixes the kind of value it can hold, and its name string is what
 * identifies the entry in the stored file. Renaming a string therefore leaves values already saved
 * under the old name unreachable.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys under which the app's settings and its install record are stored.
 */
internal object PreferencesManager {
    /**
     * The tests expect the password to be kept exactly as given, including a blank or padded
     * string.
     */
    val APP_PASSWORD_KEY = stringPreferencesKey("app_password")
    val LAST_COMMAND_TS_KEY = longPreferencesKey("last_command_ts")
    /**
     * When the flag is absent, the flow reads false.
     */
    val IS_INSTALLING_APK_KEY = booleanPreferencesKey("is_installing_apk")
    val INSTALL_STATE_KEY = stringPreferencesKey("install_state")
    val INSTALL_MODE_KEY = stringPreferencesKey("install_mode")
    val INSTALL_LAST_ERROR_KEY = stringPreferencesKey("install_last_error")
    val INSTALL_TARGET_PACKAGE_KEY = stringPreferencesKey("install_target_package")
    val INSTALL_TARGET_VERSION_NAME_KEY = stringPreferencesKey("install_target_version_name")
    /**
     * A zero target version code is kept, while a negative installed version code is removed.
     */
    val INSTALL_TARGET_VERSION_CODE_KEY = intPreferencesKey("install_target_version_code")
    val INSTALL_INSTALLED_VERSION_NAME_KEY = stringPreferencesKey("install_installed_version_name")
    val INSTALL_INSTALLED_VERSION_CODE_KEY = intPreferencesKey("install_installed_version_code")
    /**
     * Non-positive times are removed, and the flow reads a missing time as 0.
     */
    val INSTALL_LAST_ATTEMPT_AT_KEY = longPreferencesKey("install_last_attempt_at")
    val INSTALL_LAST_SUCCESS_AT_KEY = longPreferencesKey("install_last_success_at")
    /**
     * The flag is always written, while blank method, confidence or reason texts remove their
     * keys.
     */
    val SILENT_INSTALL_SUPPORTED_KEY = booleanPreferencesKey("silent_install_supported")
    val SILENT_INSTALL_METHOD_KEY = stringPreferencesKey("silent_install_method")
    val SILENT_INSTALL_CONFIDENCE_KEY = stringPreferencesKey("silent_install_confidence")
    val SILENT_INSTALL_REASON_KEY = stringPreferencesKey("silent_install_reason")
}
