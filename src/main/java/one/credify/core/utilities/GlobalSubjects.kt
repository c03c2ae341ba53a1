/*
 * Holds app-wide BehaviorRelay caches for account, wallet, scopes, histories, connections, entity
 * and claims; each relay replays its latest value to new subscribers. reset pushes empty values
 * into all eight relays, updateEntity stores the entity before publishing a reload event and
 * logging, and updateClaimList merges incoming claims into the cached list by claim name.
 */
package one.credify.core.utilities

import com.jakewharton.rxrelay2.BehaviorRelay
import one.credify.core.eventbus.EntityReloadedEvent
import one.credify.core.extensions.CLASS_NAME
import one.credify.core.model.AccountModel
import one.credify.core.model.HistoryModel
import one.credify.core.model.NewClaimModel
import one.credify.core.model.OIDCListModel
import one.credify.core.model.ScopeModel
import one.credify.core.model.WalletModel
import one.credify.core.newmodel.EntityModel

object GlobalSubjects {

    var accountSubject = BehaviorRelay.create<AccountModel>()
    var walletSubject = BehaviorRelay.create<WalletModel>()
    var customScopesSubject = BehaviorRelay.create<List<ScopeModel>>()
    var scopesSubject = BehaviorRelay.create<List<ScopeModel>>()
    var historiesSubject = BehaviorRelay.create<List<HistoryModel>>()
    var connectionsSubject = BehaviorRelay.create<OIDCListModel>()
    var entitySubject = BehaviorRelay.create<EntityModel>()
    /**
     * Only this relay starts with a value, so its value is an empty list rather than null before
     * any claims arrive.
     */
    val claimListSubject = BehaviorRelay.createDefault<List<NewClaimModel>>(listOf())

    fun reset() {
        accountSubject.accept(AccountModel.emptyModel)
        walletSubject.accept(WalletModel.emptyModel)
        customScopesSubject.accept(listOf())
        scopesSubject.accept(listOf())
        historiesSubject.accept(listOf())
        connectionsSubject.accept(OIDCListModel.getEmptyModel())
        entitySubject.accept(EntityModel.emptyModel)
        claimListSubject.accept(listOf())
    }

    fun updateEntity(entity: EntityModel) {
        GlobalSubjects.entitySubject.accept(entity)
        // Published after accept, so handlers that read entitySubject already see the new entity.
        EntityReloadedEvent.publish()
        Logger.d(CLASS_NAME, "The entity is reloaded")
    }

    fun updateClaimList(list: List<NewClaimModel>) {
        // Merge the new claims into the cached list; cached claims with the same name are replaced
        if (list.isNullOrEmpty()) return
        val currentClaims = claimListSubject.value
        // With nothing cached, the incoming list is stored unchanged, duplicates included.
        if (currentClaims.isNullOrEmpty()) {
            claimListSubject.accept(list)
        } else {
            val finalClaims = arrayListOf<NewClaimModel>()
            // Iterating backwards reverses the order of kept claims: cached [A, B, C] with
            // incoming B' sharing B's name gives [C, A, B'].
            for (i in currentClaims.indices.reversed()) {
                val currentClaim = currentClaims[i]
                if (list.firstOrNull { it.claimName == currentClaim.claimName } == null) {
                    finalClaims.add(currentClaim)
                }
            }
            finalClaims.addAll(list)
            claimListSubject.accept(finalClaims)
        }
    }
}
