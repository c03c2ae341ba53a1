/*
 * Five flags choosing which kinds of user data get pushed.
 */
package one.credify.sdk.core.model

class PushCommitmentOption(
    val pushPhone: Boolean,
    val pushEmail: Boolean,
    val pushProfile: Boolean,
    val pushAddress: Boolean,
    val pushEkyc: Boolean
)
