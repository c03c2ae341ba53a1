/*
 * Statuses a referral can take, parsed leniently from text.
 */
package one.credify.core.model

enum class ReferralStatusType {

    PENDING,
    COMPLETED,
    FAILED;

    companion object {
        /**
         * Matching is exact and case-sensitive; "pending" or any unknown text returns default.
         */
        fun valueOf(str: String, default: ReferralStatusType): ReferralStatusType {
            return values().firstOrNull { it.name == str } ?: default
        }
    }
}
