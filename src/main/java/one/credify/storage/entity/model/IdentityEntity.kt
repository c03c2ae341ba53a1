/*
 * Realm-persisted identity record holding scalar strings, lists of names, phones and single
 * profile entries, and optional address and GIID links. Each property is stored under the
 * snake_case column name given by its @RealmField annotation.
 */
package one.credify.storage.entity.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor
 * Realm needs to build this open class when reading rows.
 */
open class IdentityEntity(
    id: String = "",
    category: String = "",
    source: String = "",
    hash: String = "",
    securingStatus: String = "",
    names: RealmList<NameEntity> = RealmList(),
    phones: RealmList<PhoneEntity> = RealmList(),
    singleProfileList: RealmList<SingleProfileEntity> = RealmList(),
    address: AddressEntity? = null,
    giid: GIIDEntity? = null,
    isObsoleted: Boolean = false
): RealmObject() {
    /**
     * Realm keeps the primary key unique across IdentityEntity objects, so two records sharing an
     * id cannot both be stored.
     */
    @PrimaryKey
    @RealmField("id")
    var id: String = id

    @RealmField("category")
    var category: String = category

    @RealmField("source")
    var source: String = source

    @RealmField("hash")
    var hash: String = hash

    @RealmField("securing_status")
    var securingStatus: String = securingStatus

    @RealmField("names")
    var names: RealmList<NameEntity> = names

    @RealmField("phones")
    var phones: RealmList<PhoneEntity> = phones

    @RealmField("single_profile_list")
    var singleProfileList: RealmList<SingleProfileEntity> = singleProfileList

    @RealmField("address")
    var address: AddressEntity? = address

    @RealmField("giid")
    var giid: GIIDEntity? = giid

    @RealmField("is_obsoleted")
    var isObsoleted: Boolean = isObsoleted
}
