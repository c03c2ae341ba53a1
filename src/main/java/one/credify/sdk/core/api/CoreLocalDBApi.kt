/*
 * Opens the local database with a byte-array encryption key, and can delete it.
 */
package one.credify.sdk.core.api

interface CoreLocalDBApi {

    fun initDB(encryptionKey: ByteArray)

    fun deleteDB()
}
