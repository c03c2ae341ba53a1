package one.credify.sdk.core.model

/**
 * Contains information related for BNPL program.
 */
class BNPLInfo(

    /**
     * Check if the service has BNPL product.
     */
    val isAvailable: Boolean,

    /**
     * Identifier need for building BNPL service instance page.
     */
    val credifyId: String?,

)
