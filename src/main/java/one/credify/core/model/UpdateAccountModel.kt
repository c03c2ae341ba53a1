/*
 * Carries account profile fields for an update as one immutable value; every field is nullable,
 * including the phone and email lists.
 */
package one.credify.core.model

import one.credify.core.newmodel.DOBModel
import one.credify.core.newmodel.EmailModel
import one.credify.core.newmodel.GIIDModel
import one.credify.core.newmodel.NationalityModel

data class UpdateAccountModel(
 val name: NameModel?,
 val localName: NameModel?,
 val phones: List<PhoneModel>?,
 val emails: List<EmailModel>?,
 val dob: DOBModel?,
 val address: LocationModel?,
 val nationlity: NationalityModel?,
 val giid: GIIDModel?,
)
