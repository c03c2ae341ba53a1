/*
 * Base type for responses, with a mutable success flag that defaults to false.
 */
package one.credify.sdk.core.reponseModel

abstract class BaseResponse {
  var success: Boolean = false
}
