/*
 * Realm-persisted single profile entry, stored as value, free-text type and verified columns.
 * Defaults give Realm a no-argument constructor.
 */
package one.credify.storage.entity.model

import io.realm.RealmObject
import io.realm.annotations.RealmField

open class SingleProfileEntity(
    value: String = "",
    type: String = "",
    verified: Boolean = false
): RealmObject() {
    @RealmField("value")
    var value: String = value

    @RealmField("type")
    var type: String = type

    @RealmField("verified")
    var verified: Boolean = verified
}
