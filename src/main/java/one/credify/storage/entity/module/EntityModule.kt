/*
 * Groups the seven entity model classes into one Realm schema module that RealmHelper adds to its
 * configuration.
 */
package one.credify.storage.entity.module

import io.realm.annotations.RealmModule
import one.credify.storage.entity.model.AddressEntity
import one.credify.storage.entity.model.Entity
import one.credify.storage.entity.model.GIIDEntity
import one.credify.storage.entity.model.IdentityEntity
import one.credify.storage.entity.model.NameEntity
import one.credify.storage.entity.model.PhoneEntity
import one.credify.storage.entity.model.SingleProfileEntity

/**
 * With library true, a configuration only includes these classes when it names this module in
 * modules().
 */
@RealmModule(
    classes = [Entity::class,
        IdentityEntity::class,
        NameEntity::class,
        PhoneEntity::class,
        SingleProfileEntity::class,
        AddressEntity::class,
        GIIDEntity::class],
    library = true
)
class EntityModule {}
