/*
 * Request model of account data in which every field may be null; only name and localName are var,
 * so only those two can be reassigned after construction.
 */
package one.credify.sdk.core.request

import one.credify.sdk.core.model.DOB
import one.credify.sdk.core.model.Email
import one.credify.sdk.core.model.GIID
import one.credify.sdk.core.model.Gender
import one.credify.sdk.core.model.Location
import one.credify.sdk.core.model.Name
import one.credify.sdk.core.model.Nationality
import one.credify.sdk.core.model.Phone

class AccountParam(
    var name: Name?,
    var localName: Name?,
    val phones: List<Phone>?,
    val emails: List<Email>?,
    val dob: DOB?,
    val address: Location?,
    val nationality: Nationality?,
    val giid: GIID?,
    val gender: Gender?
)
