/*
 * Data-class BaseEvent holding one code string, compared by value in equality.
 */
package one.credify.core.eventbus

data class SubmitVerificationPhoneCodeEvent(val code: String) : BaseEvent()
