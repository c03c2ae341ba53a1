// In-memory stand-in for Realm, written for this build from its callers: equality conditions on
// String fields, evaluated against the store when findFirst/findAll run.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** fieldName is the @RealmField name or the Java field name. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = Realm.field(clazz, fieldName);
        if (f.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field.");
        }
        fields.add(f);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = run(true);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        // The matches are fixed when this runs and do not follow later writes, unlike Realm's
        // live, auto-updating RealmResults.
        return new RealmResults<>(realm.store, run(false));
    }

    private List<E> run(boolean firstOnly) {
        realm.checkOpen();
        List<E> out = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject o : realm.store.table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    match = Objects.equals(Realm.read(fields.get(i), o), values.get(i));
                }
                if (match) {
                    out.add(clazz.cast(o));
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return out;
    }
}
