/*
 * Realm-persisted name made of its parts, a full name, a type label and a verified flag. Each
 * property is stored under a snake_case column name.
 */
package one.credify.storage.entity.model

import io.realm.RealmObject
import io.realm.annotations.RealmField

open class NameEntity(
    firstName: String = "",
    middleName: String = "",
    lastName: String = "",
    fullName: String = "",
    type: String = NameEntityType.NAME.name,
    verified: Boolean = false
): RealmObject() {
    @RealmField("first_name")
    var firstName: String = firstName

    @RealmField("middle_name")
    var middleName: String = middleName

    @RealmField("last_name")
    var lastName: String = lastName

    @RealmField("full_name")
    var fullName: String = fullName

    /**
     * This is stored as plain text. It defaults to the name of NameEntityType.NAME, which is
     * "NAME".
     */
    @RealmField("type")
    var type: String = type

    @RealmField("verified")
    var verified: Boolean = verified
}
