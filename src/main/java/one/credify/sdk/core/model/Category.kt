package one.credify.sdk.core.model

/**
 * Names match the core and storage identity categories, which are converted by name.
 */
enum class Category {
    KYC,
    DID,
    OAUTH,
    UNKNOWN_CATEGORY
}
