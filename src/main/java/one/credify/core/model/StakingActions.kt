/*
 * Staking actions, each carrying its hyphenated string form in value.
 */
package one.credify.core.model

enum class StakingActions(val value: String) {
    STAKE("stake"),
    UPDATE_STAKE("update-stake"),
    CANCEL_STAKE("cancel-stake")
}
