/*
 * Builds the encrypted Realm configuration, makes it the process-wide default, and removes it
 * together with the database file. It also hands out one shared instance of each storage helper.
 * initDB must run before any default Realm is opened.
 */
package one.credify.storage.helper

import io.realm.Realm
import io.realm.RealmConfiguration
import one.credify.storage.claim.module.ClaimModule
import one.credify.storage.entity.module.EntityModule

object RealmHelper {
    // Lazy helper instantiation

    val entityHelper: EntityHelper by lazy { EntityHelper() }
    val claimHelper: ClaimHelper by lazy { ClaimHelper() }

    // DB management

    fun initDB(encryptionKey: ByteArray) {
        val realmConfig =
            buildRealmConfig(encryptionKey)
        Realm.setDefaultConfiguration(realmConfig)
    }

    fun deleteDB() {
        // Realm refuses to delete a file that still has open instances. After this call, initDB
        // must be called again.
        Realm.getDefaultConfiguration()?.let { config -> Realm.deleteRealm(config) }
        Realm.removeDefaultConfiguration()
    }

    private
    @Synchronized
    fun buildRealmConfig(encryptionKey: ByteArray): RealmConfiguration {
        return RealmConfiguration.Builder()
            .name("credify.realm")
            .schemaVersion(1)
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .modules(ClaimModule(), EntityModule())
            .encryptionKey(encryptionKey)
            .build()
    }
}
