/*
 * Gives each main tab a fixed integer value from 0 to 4.
 */
package one.credify.core.model

enum class MainTabType(val value: Int) {
    IDENTIFY(0),
    CONNECTION(1),
    WALLET(2),
    ACTIVITY(3),
    MY_ACCOUNT(4)
}
