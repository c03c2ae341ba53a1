// In-memory stand-in for Realm, written for this build from its callers: base of stored classes;
// an object is managed once copyToRealmOrUpdate has put it (or its owner) in a store.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store store;

    /** Removes this object from its store; needs a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
