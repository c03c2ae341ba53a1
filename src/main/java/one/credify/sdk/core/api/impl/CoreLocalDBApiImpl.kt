package one.credify.sdk.core.api.impl

import one.credify.sdk.core.api.CoreLocalDBApi
import one.credify.storage.helper.RealmHelper

/**
 * The implementation class that connect with realm Database Helper, all the Database initialization, delete
 */
class CoreLocalDBApiImpl:CoreLocalDBApi {

    /**
     * The key must be the one the database was created with, or the data cannot be read.
     */
    override fun initDB(encryptionKey: ByteArray) {
        RealmHelper.initDB(encryptionKey)
    }

    override fun deleteDB() {
        RealmHelper.deleteDB()
    }

}
