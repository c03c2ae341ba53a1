/*
 * Realm-persisted phone number, kept as separate country code and number columns with a verified
 * flag. Default values give Realm a no-argument constructor.
 */
package one.credify.storage.entity.model

import io.realm.RealmObject
import io.realm.annotations.RealmField

open class PhoneEntity(
    countryCode: String = "",
    phoneNumber: String = "",
    verified: Boolean = false
): RealmObject() {
    @RealmField("country_code")
    var countryCode: String = countryCode

    @RealmField("phone_number")
    var phoneNumber: String = phoneNumber

    @RealmField("verified")
    var verified: Boolean = verified
}
