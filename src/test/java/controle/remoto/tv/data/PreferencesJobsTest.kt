/*
 * Tests the install-record writers and read flows against a real file-backed DataStore in a
 * temporary folder. Each test goes through the edit helper, which applies one transform and
 * returns the whole snapshot afterwards. Because of that, assertions can compare complete stored
 * maps, which catches keys that should have been removed but were left behind.
 */
package controle.remoto.tv.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.preferencesOf
import controle.remoto.tv.data.PreferencesManager as Keys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import kotlin.test.Test
import kotlin.test.assertEquals

class PreferencesJobsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy so the store is built only after the TemporaryFolder rule has created its root. JUnit
     * makes a new class instance per test, so each test gets a fresh file.
     */
    private val dataStore by lazy {
        PreferenceDataStoreFactory.create(produceFile = { folder.root.resolve("test.preferences_pb") })
    }

    /**
     * The edit is awaited before the first emission is read, so the returned snapshot includes
     * that edit.
     */
    private fun edit(transform: (MutablePreferences) -> Unit): Preferences = runBlocking {
        dataStore.edit(transform)
        dataStore.data.first()
    }

    /**
     * Fills every install field with a distinct value, giving later tests a fully populated record
     * to overwrite or compare against.
     */
    private fun MutablePreferences.writeFullInstallStatus() =
        writeInstallStatus(true, "INSTALLING", "SILENT", "timeout", "com.example.app", "2.0", 20, "1.0", 10, 100L, 90L)

    @Test
    fun `password is stored as given and a blank one is kept`() {
        assertEquals(" pass ", edit { it.writePassword(" pass ") }[Keys.APP_PASSWORD_KEY])
        assertEquals("", edit { it.writePassword("") }[Keys.APP_PASSWORD_KEY])
    }

    @Test
    fun `last command time stores a negative value`() {
        assertEquals(-5L, edit { it.writeLastCommandTs(-5L) }[Keys.LAST_COMMAND_TS_KEY])
    }

    @Test
    fun `install status records the whole attempt`() {
        val stored = edit { it.writeFullInstallStatus() }
        assertEquals(
            listOf(true, "INSTALLING", "SILENT", "timeout", "com.example.app", "2.0", 20, "1.0", 10, 100L, 90L),
            listOf(
                Keys.IS_INSTALLING_APK_KEY, Keys.INSTALL_STATE_KEY, Keys.INSTALL_MODE_KEY, Keys.INSTALL_LAST_ERROR_KEY,
                Keys.INSTALL_TARGET_PACKAGE_KEY, Keys.INSTALL_TARGET_VERSION_NAME_KEY, Keys.INSTALL_TARGET_VERSION_CODE_KEY,
                Keys.INSTALL_INSTALLED_VERSION_NAME_KEY, Keys.INSTALL_INSTALLED_VERSION_CODE_KEY,
                Keys.INSTALL_LAST_ATTEMPT_AT_KEY, Keys.INSTALL_LAST_SUCCESS_AT_KEY
            ).map { stored[it] }
        )
    }

    @Test
    fun `install status removes null, blank, negative and non-positive values but keeps a zero version code`() {
        edit { it.writeFullInstallStatus() }
        // Trace: the null error, " " package, "" version name, -1 installed code, 0L attempt and
        // -1L success all remove their keys. This includes "timeout" and 90L from the earlier
        // write. Only the flag, state, mode and target code 0 remain.
        val stored = edit { it.writeInstallStatus(false, "IDLE", "NORMAL", null, " ", "", 0, null, -1, 0L, -1L) }
        assertEquals(
            preferencesOf(Keys.IS_INSTALLING_APK_KEY to false, Keys.INSTALL_STATE_KEY to "IDLE", Keys.INSTALL_MODE_KEY to "NORMAL",
                Keys.INSTALL_TARGET_VERSION_CODE_KEY to 0),
            stored
        )
        // With the attempt time removed, the flow falls back to 0.
        assertEquals(0L, runBlocking { dataStore.data.installLastAttemptAtFlow().first() })
    }

    @Test
    fun `installing status sets only the flag`() {
        val before = edit { it.writeFullInstallStatus() }
        val after = edit { it.writeInstallingStatus(false) }
        assertEquals(false, after[Keys.IS_INSTALLING_APK_KEY])
        // Subtracting the flag from both maps shows that no other install key changed.
        assertEquals(before.asMap() - Keys.IS_INSTALLING_APK_KEY, after.asMap() - Keys.IS_INSTALLING_APK_KEY)
    }

    @Test
    fun `silent install capability writes the flag and removes blank texts`() {
        val stored = edit { it.writeSilentInstallCapability(true, "shell", "high", "rooted") }
        assertEquals(listOf("shell", "high", "rooted"), listOf(Keys.SILENT_INSTALL_METHOD_KEY,
            Keys.SILENT_INSTALL_CONFIDENCE_KEY, Keys.SILENT_INSTALL_REASON_KEY).map { stored[it] })
        // Whole-snapshot comparison: blank and whitespace-only texts leave only the supported
        // flag, set to false.
        assertEquals(preferencesOf(Keys.SILENT_INSTALL_SUPPORTED_KEY to false),
            edit { it.writeSilentInstallCapability(false, "", " ", "") })
    }

    @Test
    fun `installing flow reads false with no flag and the stored flag after`() = runBlocking {
        // On a new empty store with no flag written, the flow yields false.
        assertEquals(false, dataStore.data.isInstallingApkFlow().first())
        edit { it.writeInstallingStatus(true) }
        assertEquals(true, dataStore.data.isInstallingApkFlow().first())
    }

    @Test
    fun `last attempt flow reads 0 with no time and the stored time after`() = runBlocking {
        assertEquals(0L, dataStore.data.installLastAttemptAtFlow().first())
        edit { it.writeFullInstallStatus() }
        // 100L is the attempt time written by writeFullInstallStatus.
        assertEquals(100L, dataStore.data.installLastAttemptAtFlow().first())
    }
}
