/*
 * History event types: ALL, two general kinds and eight specific *_HISTORY kinds; HistoryModel
 * holds one.
 */
package one.credify.core.model

enum class HistoryType {
    ALL,
    IDENTITY_ATTACHING,
    ASSET_TRANSFERRING,

    APPLICATION_CONNECTED_HISTORY,
    APPLICATION_DISCONNECTED_HISTORY,
    CLAIMS_UPDATED_HISTORY,
    ASSET_TRANSFER_HISTORY,
    ASSET_RECEIVE_HISTORY,
    IDENTITY_ATTACHED_HISTORY,
    IDENTITY_DETACHED_HISTORY,
    REDEEM_OFFER_HISTORY
}
