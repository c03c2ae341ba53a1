/*
 * Bundles a success flag, an optional code, optional validation JSON and a list of Error entries.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class ErrorDetail(
    val success: Boolean,
    val code: String?,
    val errorList: List<Error>,
    val validationJson: String?
) : Serializable
