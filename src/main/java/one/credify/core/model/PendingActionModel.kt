/*
 * Carries an optional notification entity together with an optional action id and tx.
 */
package one.credify.core.model

import one.credify.core.entity.AccountNotificationEntity

class PendingActionModel(val notification: AccountNotificationEntity?, val actionId: String? = null, val tx: String? = null)
