/*
 * Base for response types; the mutable success flag defaults to false.
 */
package one.credify.core.entity

abstract class BaseResponse {
  var success: Boolean = false
}
