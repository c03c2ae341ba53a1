/*
 * Stores, looks up, deletes and lists claim records in Realm, keyed by their claim_name field.
 * Each method does its work in one executeTransaction call and hands the result to onResult inside
 * that transaction, so the callback runs before the commit and an exception it throws cancels the
 * write.
 */
package one.credify.storage.helper

import io.realm.Realm
import one.credify.storage.claim.model.ClaimEntity

class ClaimHelper: Storable<Realm, ClaimEntity> {
    override fun createOrUpdate(db: Realm, entity: ClaimEntity, onResult: (ClaimEntity) -> Unit) {
        db.executeTransaction {
            onResult(it.copyToRealmOrUpdate(entity))
        }
    }

    override fun createOrUpdate(
        db: Realm,
        entityList: List<ClaimEntity>,
        onResult: (List<ClaimEntity>) -> Unit
    ) {
        db.executeTransaction {
            onResult(it.copyToRealmOrUpdate(entityList))
        }
    }

    override fun findById(
        db: Realm,
        entityId: String,
        onResult: (ClaimEntity?) -> Unit
    ) {
        db.executeTransaction {
            // findFirst yields null when no claim has this name, and that null reaches onResult
            // unchanged.
            onResult(it.where(ClaimEntity::class.java).equalTo("claim_name", entityId).findFirst())
        }
    }

    override fun deleteById(
        db: Realm,
        entityId: String,
        onResult: (Boolean) -> Unit
    ) {
        db.executeTransaction {
            // The Boolean is false when no claim matched and nothing was deleted.
            onResult(
                it.where(ClaimEntity::class.java).equalTo("claim_name", entityId)
                    .findAll()
                    .deleteAllFromRealm()
            )
        }
    }

    override fun fetchAll(db: Realm, onResult: (List<ClaimEntity>) -> Unit) {
        db.executeTransaction {
            onResult(it.where(ClaimEntity::class.java).findAll().toList())
        }
    }

}
