/*
 * Enumerates notification kinds covering transactions, assets, identity, claims, rewards, KYC,
 * application connection and recovery, plus UNKNOWN.
 */
package one.credify.core.model

enum class NotificationType {
    EXEC_TRANSACTION,
    PENDING_ACTION,
    ATTACH_IDENTITY,
    DETACH_IDENTITY,
    RECEIVE_ASSET,
    TRANSFER_ASSET,
    PENDING_UPDATE_CLAIMS,
    REWARD,
    PENALIZE,
    KYC,
    CONNECT_APPLICATION,
    ACCOUNT_RECOVERY,
    UNKNOWN
}
