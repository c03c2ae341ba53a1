/*
 * Entity id and password used to request an encrypted claim list.
 */
package one.credify.sdk.core.request

class GetEncryptedClaimListParam(
        val entityId: String,
        val password: String
)
