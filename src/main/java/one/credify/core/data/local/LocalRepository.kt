/*
 * Reads and writes entities and claims in the default Realm and returns them as models. Each
 * method opens its own Realm instance and runs one RealmHelper call whose callback receives the
 * stored objects. It converts them with toModel while that instance is still open, then closes the
 * instance in finally. The AsSingle variants pass an already computed value to Single.just, so the
 * Realm work runs at once on the calling thread, not on subscription.
 */
package one.credify.core.data.local

import io.reactivex.Single
import io.realm.Realm
import one.credify.core.extensions.toModel
import one.credify.core.model.NewClaimModel
import one.credify.core.newmodel.EntityModel
import one.credify.storage.claim.model.ClaimEntity
import one.credify.storage.entity.model.Entity
import one.credify.storage.helper.RealmHelper
import one.credify.storage.helper.Wrapper

object LocalRepository {

    /**
     * createOrUpdateEntity has already run by the time the Single exists.
     */
    fun createOrUpdateEntityAsSingle(entity: Entity): Single<EntityModel?> = Single.just(
        createOrUpdateEntity(entity)
    )

    fun createOrUpdateEntity(entity: Entity): EntityModel? {
        // The helper gives its result only through a callback, so the value is captured in these
        // locals.
        var nullableEntityModel: EntityModel? = null
        var storedEntity: Entity? = null
        var r: Realm? = null
        // The finally closes the instance even when a helper call throws.
        try {
            r = Realm.getDefaultInstance()
            // Remove identities that are no longer present in the incoming entity
            RealmHelper.entityHelper.findById(r, entity.id) { nullableEntity: Entity? ->
                nullableEntity?.let { notNullableEntity ->
                    notNullableEntity.identities.forEach { identity ->
                        if (entity.getIdentityById(identity.id) == null) {
                            // Children go first, because once the identity is deleted its lists
                            // and links can no longer be read. Example: the stored entity has
                            // identities A and B and the incoming one has B and C. Only A and its
                            // children are deleted here, and createOrUpdate then writes B and C.
                            identity.names.deleteAllFromRealm()
                            identity.phones.deleteAllFromRealm()
                            identity.singleProfileList.deleteAllFromRealm()
                            identity.address?.deleteFromRealm()
                            identity.giid?.deleteFromRealm()
                            identity.deleteFromRealm()
                        }
                    }
                }
            }
            RealmHelper.entityHelper
                    .createOrUpdate(r, entity) { notNullableEntity: Entity ->
                        storedEntity = notNullableEntity
                    }
            // Converted before close, because Realm objects cannot be read after their instance is
            // closed. Stays null if createOrUpdate never calls back.
            nullableEntityModel = storedEntity?.toModel()

        } finally {
            r?.close()
        }
        return nullableEntityModel
    }

    /**
     * Same pruning and upsert, but the model goes to onResult inside the helper's callback while
     * the Realm is open. onResult runs only if createOrUpdate calls back.
     */
    fun createOrUpdateEntity(
        entity: Entity,
        onResult: (entity: EntityModel) -> Unit
    ) {
        var r: Realm? = null
        try {
            r = Realm.getDefaultInstance()
            // Remove identities that are no longer present in the incoming entity
            RealmHelper.entityHelper.findById(r, entity.id) { nullableEntity: Entity? ->
                nullableEntity?.let { notNullableEntity ->
                    notNullableEntity.identities.forEach { identity ->
                        if (entity.getIdentityById(identity.id) == null) {
                            identity.names.deleteAllFromRealm()
                            identity.phones.deleteAllFromRealm()
                            identity.singleProfileList.deleteAllFromRealm()
                            identity.address?.deleteFromRealm()
                            identity.giid?.deleteFromRealm()
                            identity.deleteFromRealm()
                        }
                    }
                }
            }
            RealmHelper.entityHelper
                .createOrUpdate(r, entity) { notNullableEntity: Entity ->
                    val identityModel = notNullableEntity.toModel()
                    onResult.invoke(identityModel)
                }

        } finally {
            r?.close()
        }
    }

    fun findEntityById(entityId: String): EntityModel? {
        var entityModel: EntityModel? = null
        var storedEntity: Entity? = null
        var r: Realm? = null
        try {
            r = Realm.getDefaultInstance()
            // A missing id gives null here, so the method returns null.
            RealmHelper.entityHelper.findById(r, entityId) { entity: Entity? ->
                storedEntity = entity
            }
            entityModel = storedEntity?.toModel()
        } finally {
            r?.close()
        }
        return entityModel
    }

    /**
     * Wrapper carries the model even when findEntityById returns null.
     */
    fun findEntityByIdAsSingle(entityId: String): Single<Wrapper<EntityModel>> = Single.just(
        Wrapper(findEntityById(entityId))
    )

    fun fetchAllClaim(): List<NewClaimModel> {
        var modelList = listOf<NewClaimModel>()
        var list: List<ClaimEntity>? = null
        var r: Realm? = null
        try {
            r = Realm.getDefaultInstance()
            RealmHelper.claimHelper.fetchAll(r) { entities: List<ClaimEntity> ->
                list = entities
            }
            // Gives an empty list when fetchAll never delivers a list.
            modelList = list?.map { it.toModel() } ?: emptyList()
        } finally {
            r?.close()
        }
        return modelList
    }

    /**
     * The query runs now, when this method is called.
     */
    fun fetchAllClaimAsSingle(): Single<List<NewClaimModel>> = Single.just(fetchAllClaim())

    fun createOrUpdateClaimEntityAsSingle(list: List<ClaimEntity>): Single<List<NewClaimModel>> = Single.just(
        createOrUpdateClaimEntity(list)
    )

    /**
     * Declared nullable, but every path returns a list, which is empty if the callback gives
     * nothing.
     */
    fun createOrUpdateClaimEntity(list: List<ClaimEntity>): List<NewClaimModel>? {
        var models = listOf<NewClaimModel>()
        var storedClaimList: List<ClaimEntity>? = null
        var r: Realm? = null
        try {
            r = Realm.getDefaultInstance()
            RealmHelper.claimHelper.createOrUpdate(r, list) { claimList: List<ClaimEntity> ->
                storedClaimList = claimList
            }
            models = storedClaimList?.map { it.toModel() } ?: emptyList()
        } finally {
            r?.close()
        }
        return models
    }

    fun createOrUpdateClaimEntity(
        list: List<ClaimEntity>,
        onResult: (entities: List<NewClaimModel>) -> Unit
    ) {
        var r: Realm? = null
        try {
            r = Realm.getDefaultInstance()
            // Each stored claim is mapped inside the callback, before the Realm closes, and the
            // whole list goes to onResult in one call.
            RealmHelper.claimHelper.createOrUpdate(r, list) { storedClaimList ->
                onResult.invoke(storedClaimList.map { it.toModel() })
            }
        } finally {
            r?.close()
        }
    }
}
