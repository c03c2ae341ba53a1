/*
 * Lists five environments; declaration order fixes each constant's ordinal.
 */
package one.credify.sdk.core.model

enum class Environment {
    DEVELOP,
    SIT,
    UAT,
    SANDBOX,
    RELEASE
}
