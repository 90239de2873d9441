package controle.remoto.tv.data

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Does each job once on the DataStore file named by the first argument (its name must end in
 * .preferences_pb) and prints what it reads back.
 */
fun main(args: Array<String>) = runBlocking {
    val dataStore = PreferenceDataStoreFactory.create(produceFile = { File(args[0]) })
    val now = System.currentTimeMillis()
    dataStore.edit {
        it.writePassword("1234")
        it.writeLastCommandTs(now)
        it.writeInstallStatus(true, "INSTALLING", "SILENT", null, "com.example.app", "2.0", 20, "1.0", 10, now, null)
        it.writeInstallingStatus(false)
        it.writeSilentInstallCapability(true, "package_installer", "high", "")
    }
    println(dataStore.data.first())
    println("isInstallingApk = ${dataStore.data.isInstallingApkFlow().first()}")
    println("installLastAttemptAt = ${dataStore.data.installLastAttemptAtFlow().first()}")
}
