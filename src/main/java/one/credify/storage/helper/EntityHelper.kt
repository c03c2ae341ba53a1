/*
 * Stores, looks up, deletes and lists Entity records in Realm by their id field, each in one
 * transaction that passes its result to onResult before commit. Single-entity saves first delete
 * the child records of already-stored identities, then write the new copy.
 */
package one.credify.storage.helper

import io.realm.Realm
import one.credify.storage.entity.model.Entity

class EntityHelper: Storable<Realm, Entity> {
    override fun createOrUpdate(db: Realm, entity: Entity, onResult: (Entity) -> Unit) {
        db.executeTransaction { t ->
            // Delete entity's embedded object
            val storedEntity = db.where(Entity::class.java).equalTo("id", entity.id).findFirst()
            // Only identities in the incoming entity are cleared. With stored identities A and B
            // and incoming A, A's names, phones, profiles, address and GIID are deleted while B's
            // stay. A new identity has no stored match and is skipped.
            if (storedEntity != null) {
                entity.identities.forEach {
                    storedEntity.getIdentityById(it.id)?.let {
                        it.names.deleteAllFromRealm()
                        it.phones.deleteAllFromRealm()
                        it.singleProfileList.deleteAllFromRealm()
                        it.address?.deleteFromRealm()
                        it.giid?.deleteFromRealm()
                    }
                }
            }
            onResult(t.copyToRealmOrUpdate(entity))
        }
    }

    /**
     * The list variant skips that clearing step and copies straight over.
     */
    override fun createOrUpdate(
        db: Realm,
        entityList: List<Entity>,
        onResult: (List<Entity>) -> Unit
    ) {
        db.executeTransaction {
            onResult(it.copyToRealmOrUpdate(entityList))
        }
    }

    override fun findById(db: Realm, entityId: String, onResult: (Entity?) -> Unit) {
        db.executeTransaction {
            onResult(it.where(Entity::class.java).equalTo("id", entityId).findFirst())
        }
    }

    override fun deleteById(db: Realm, entityId: String, onResult: (Boolean) -> Unit) {
        db.executeTransaction {
            onResult(it.where(Entity::class.java).equalTo("id", entityId).findAll().deleteAllFromRealm())
        }
    }

    override fun fetchAll(db: Realm, onResult: (List<Entity>) -> Unit) {
        db.executeTransaction {
            onResult(it.where(Entity::class.java).findAll().toList())
        }
    }
}
