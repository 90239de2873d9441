/*
 * Records the result of a silent-install capability check in a preferences edit. The supported
 * flag is always written, while each text field is stored only when non-blank and otherwise
 * removed, so details from an earlier check do not linger.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.writeSilentInstallCapability(
    supported: Boolean,
    method: String,
    confidence: String,
    reason: String
) {
    this[PreferencesManager.SILENT_INSTALL_SUPPORTED_KEY] = supported
    if (method.isBlank()) {
        this.remove(PreferencesManager.SILENT_INSTALL_METHOD_KEY)
    } else {
        this[PreferencesManager.SILENT_INSTALL_METHOD_KEY] = method
    }
    if (confidence.isBlank()) {
        this.remove(PreferencesManager.SILENT_INSTALL_CONFIDENCE_KEY)
    } else {
        this[PreferencesManager.SILENT_INSTALL_CONFIDENCE_KEY] = confidence
    }
    if (reason.isBlank()) {
        this.remove(PreferencesManager.SILENT_INSTALL_REASON_KEY)
    } else {
        this[PreferencesManager.SILENT_INSTALL_REASON_KEY] = reason
    }
}
