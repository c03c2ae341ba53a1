/*
 * Realm record for one holder, keyed by id, that owns a list of identities and may hold invitation
 * and recovery codes.
 */
package one.credify.storage.entity.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class Entity(
    @PrimaryKey @RealmField(name = "id") var id: String = "",
    @RealmField(name = "invitation_code") var invitationCode: String? = null,
    @RealmField(name = "recovery_code") var recoveryCode: String? = null,
    @RealmField(name = "identities") var identities: RealmList<IdentityEntity> = RealmList()
) : RealmObject() {
    companion object {
        const val PRIMARY_KEY = "id"
    }

    /**
     * Scans identities in list order and returns the first match, or null if none matches; if ids
     * repeat, the earliest one wins.
     */
    fun getIdentityById(id: String): IdentityEntity? {
        return identities.firstOrNull { it.id == id }
    }
}
