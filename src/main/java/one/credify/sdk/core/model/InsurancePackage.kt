/*
 * Serializable description of an insurance package: code, name and an optional policy URL.
 */
package one.credify.sdk.core.model

import java.io.Serializable

class InsurancePackage(val code: String, val name: String, val policyUrl: String?) : Serializable
