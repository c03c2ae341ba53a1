// In-memory stand-in for Realm, written for this build from its callers: a read-only snapshot of a
// query's matches, taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> items;

    RealmResults(Realm.Store store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes the matches from the store and empties these results; false when nothing was deleted. */
    public boolean deleteAllFromRealm() {
        synchronized (store) {
            store.requireTransaction();
            boolean deleted = false;
            for (E e : items) {
                if (e.store == store) {
                    store.delete(e);
                    deleted = true;
                }
            }
            items.clear();
            return deleted;
        }
    }
}
