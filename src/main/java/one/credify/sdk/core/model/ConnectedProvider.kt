package one.credify.sdk.core.model

import java.io.Serializable

/**
 * Contains data of connected provider
 */
data class ConnectedProvider(

    /**
     * Contains information need for displaying provider
     */
    val provider: Provider,

    /**
     * Contains information need for displaying product
     */
    val product: Product,

) : Serializable
