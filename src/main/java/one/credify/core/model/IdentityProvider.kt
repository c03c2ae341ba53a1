/*
 * Enumerates the two identity providers the model layer can refer to.
 */
package one.credify.core.model

enum class IdentityProvider {
    ONFIDO, VNPT
}
