/*
 * Optional VNPTEKYCResultParam, carried by RedeemOfferParam as rawValues.
 */
package one.credify.sdk.core.request

class RedeemOfferRawValuesParam(
        val vnpt: VNPTEKYCResultParam?)
