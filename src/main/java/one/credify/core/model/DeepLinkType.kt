/*
 * Lists deep link kinds; each constant's mutable code is shared process-wide.
 */
package one.credify.core.model

enum class DeepLinkType {
    appConnect, emailConfirmation, share;

    var code: String? = null
}
