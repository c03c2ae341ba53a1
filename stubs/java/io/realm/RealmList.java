// In-memory stand-in for Realm, written for this build from its callers: a plain list that becomes
// managed when its owner is copied into a store.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    transient Realm.Store store;

    public RealmList() {
    }

    /** Deletes every element from the store and empties the list; false when nothing was deleted. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        synchronized (store) {
            store.requireTransaction();
            boolean deleted = false;
            for (E e : this) {
                if (e instanceof RealmObject && ((RealmObject) e).store == store) {
                    store.delete((RealmObject) e);
                    deleted = true;
                }
            }
            clear();
            return deleted;
        }
    }
}
