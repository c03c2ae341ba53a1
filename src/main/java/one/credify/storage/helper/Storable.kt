/*
 * Contract shared by the storage helpers: each operation takes the database handle and delivers
 * its result through a callback rather than returning it.
 */
package one.credify.storage.helper

interface Storable<DB, T> {
    fun createOrUpdate(db: DB, entity: T, onResult: (T) -> Unit)
    fun createOrUpdate(db: DB, entityList: List<T>, onResult: (List<T>) -> Unit)
    fun findById(db: DB, entityId: String, onResult: (T?) -> Unit)
    fun deleteById(db: DB, entityId: String, onResult: (Boolean) -> Unit)
    fun fetchAll(db: DB, onResult: (List<T>) -> Unit)
}
