/*
 * Single required package code, passed to RedeemOfferParam as productDetail.
 */
package one.credify.sdk.core.request

class ProductDetailParam(val packageCode: String)
