package one.credify.storage.migration

import io.realm.DynamicRealm
import io.realm.RealmMigration

internal class LocalStorageMigration : RealmMigration {
    /**
     * Realm calls this on a schema version change; both version arguments go unused here.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // No schema changes to apply.
    }

}
