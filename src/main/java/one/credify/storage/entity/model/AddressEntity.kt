/*
 * Realm-stored postal address with no primary key. Every field has a default, so the class gets
 * the no-argument constructor Realm needs, and verified starts false.
 */
package one.credify.storage.entity.model

import io.realm.RealmObject
import io.realm.annotations.RealmField

open class AddressEntity(
    @RealmField(name = "postal_code") var postalCode: String = "",
    @RealmField(name = "country") var country: String = "",
    @RealmField(name = "province") var province: String = "",
    @RealmField(name = "city") var city: String = "",
    @RealmField(name = "address_line") var addressLine: String = "",
    @RealmField(name = "verified") var verified: Boolean = false
) : RealmObject()
