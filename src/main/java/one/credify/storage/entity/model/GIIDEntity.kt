/*
 * Realm-stored identity document with no primary key. Dates and giidType are plain strings, so
 * nothing here checks their format or ties giidType to GIIDEntityType.
 */
package one.credify.storage.entity.model

import io.realm.RealmObject
import io.realm.annotations.RealmField

open class GIIDEntity(
    @RealmField(name = "value") var value: String = "",
    @RealmField(name = "country") var country: String = "",
    @RealmField(name = "issue_date") var issueDate: String = "",
    @RealmField(name = "expiration_date") var expirationDate: String = "",
    @RealmField(name = "giid_type") var giidType: String = "",
    @RealmField(name = "verified") var verified: Boolean = false
) : RealmObject()
