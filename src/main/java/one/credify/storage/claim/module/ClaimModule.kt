/*
 * Realm library module whose schema holds only ClaimEntity.
 */
package one.credify.storage.claim.module

import io.realm.annotations.RealmModule

import one.credify.storage.claim.model.ClaimEntity

@RealmModule(library = true, classes = [ClaimEntity::class])
class ClaimModule
