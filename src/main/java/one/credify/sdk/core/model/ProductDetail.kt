/*
 * Serializable wrapper around the insurance package list a Product's detail carries.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class ProductDetail(val packageList: List<InsurancePackage>) : Serializable
