/*
 * Realm-stored claim keyed by its name, so saving a claim with an existing name replaces that row;
 * the value and its type are kept as plain strings.
 */
package one.credify.storage.claim.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class ClaimEntity(
    @PrimaryKey
    @RealmField("claim_name")
    var claimName: String = "",
    @RealmField("claim_value")
    var claimValue: String = "",
    @RealmField("claim_value_type")
    var claimValueType: String = "",
    @RealmField("scope_name")
    var scopeName: String = ""
) : RealmObject() {
    companion object {
        /**
         * Realm column name of the key, taken from the claim_name mapping.
         */
        const val PRIMARY_KEY = "claim_name"
    }
}
