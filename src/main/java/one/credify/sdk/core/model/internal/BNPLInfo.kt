/*
 * Bundles order details with the offer codes and an optional package code for BNPL.
 */
package one.credify.sdk.core.model.internal

import one.credify.sdk.core.model.OrderInfo

internal class BNPLInfo(
    val orderInfo: OrderInfo,
    val offerCodes: List<String>,
    val packageCode: String?,
)
