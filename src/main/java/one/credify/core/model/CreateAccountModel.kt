/*
 * Holds the profile data for creating an account; every field may be null, and only name and
 * localName can be reassigned after construction.
 */
package one.credify.core.model

import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.NationalityModel

data class CreateAccountModel(
    var name: NameModel?,
    var localName: NameModel?,
    val phones: List<PhoneModel>?,
    val emails: List<EmailModel>?,
    val dob: DOBModel?,
    val address: LocationModel?,
    val nationlity: NationalityModel?,
    val giid: GIIDModel?
)
