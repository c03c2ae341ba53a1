// In-memory stand-in for Realm, written for this build from its callers. One store per
// configuration name lives in a static map for the life of the process until deleteRealm.
// Stored objects are the instances handed in (or, on a primary key match, the stored instance
// updated in place); copies of linked objects and lists are stored the same way. Writes are
// serialized on the store; a failed transaction is not rolled back.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /** Body of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    /** Opens the default configuration's store; the caller must close() the instance. */
    public static Realm getDefaultInstance() {
        RealmConfiguration c = getDefaultConfiguration();
        if (c == null) {
            throw new IllegalStateException("No default RealmConfiguration was set.");
        }
        synchronized (STORES) {
            Store s = STORES.get(c.name);
            if (s == null) {
                s = new Store(c.encryptionKey);
                STORES.put(c.name, s);
            } else if (!Arrays.equals(s.key, c.encryptionKey)) {
                throw new IllegalArgumentException("Wrong encryption key for the existing Realm '" + c.name + "'.");
            }
            s.openInstances++;
            return new Realm(s, c);
        }
    }

    /** Drops the configuration's store; refused while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store s = STORES.get(configuration.name);
            if (s != null && s.openInstances > 0) {
                throw new IllegalStateException("Close all instances of Realm '" + configuration.name
                        + "' before deleting it; " + s.openInstances + " still open.");
            }
            STORES.remove(configuration.name);
            return true;
        }
    }

    public void close() {
        synchronized (STORES) {
            if (!closed) {
                closed = true;
                store.openInstances--;
            }
        }
    }

    /** Runs the body holding the store's write lock; nested transactions are refused. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        synchronized (store) {
            if (store.inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            store.inTransaction = true;
            try {
                transaction.execute(this);
            } finally {
                store.inTransaction = false;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Stores the object (replacing the one with the same primary key) and returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return (E) upsert(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        if (objects == null) {
            return out;
        }
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (E o : objects) {
            out.add((E) upsert(o, done));
        }
        return out;
    }

    private RealmObject upsert(RealmObject obj, Map<RealmObject, RealmObject> done) {
        if (obj == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        RealmObject prior = done.get(obj);
        if (prior != null) {
            return prior;
        }
        Class<?> clazz = obj.getClass();
        checkSchema(clazz);
        synchronized (store) {
            store.requireTransaction();
            List<RealmObject> table = store.table(clazz);
            // Unlike Realm, which stores a copy and returns a managed proxy, a new object is
            // stored as the very instance passed in, so later field writes on it change the stored
            // data even outside a write transaction, where Realm would throw.
            RealmObject target = obj;
            Field pk = primaryKey(clazz);
            // A class with no @PrimaryKey is simply appended as a new entry on each call here,
            // while Realm's copyToRealmOrUpdate throws IllegalArgumentException for such a class.
            if (pk != null) {
                Object key = read(pk, obj);
                for (RealmObject o : table) {
                    if (Objects.equals(read(pk, o), key)) {
                        target = o;
                        break;
                    }
                }
            }
            done.put(obj, target);
            for (Field f : fields(clazz)) {
                Object v = read(f, obj);
                if (v instanceof RealmObject) {
                    v = upsert((RealmObject) v, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> managed = new RealmList<>();
                    for (Object e : (RealmList<?>) v) {
                        managed.add(e instanceof RealmObject ? upsert((RealmObject) e, done) : e);
                    }
                    managed.store = store;
                    v = managed;
                }
                write(f, target, v);
            }
            if (target.store != store) {
                table.add(target);
                target.store = store;
            }
            return target;
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkSchema(Class<?> clazz) {
        checkOpen();
        if (configuration.schema != null && !configuration.schema.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm.");
        }
    }

    // Persisted fields: instance fields declared below RealmObject, not static/transient/synthetic.
    static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            RealmField rf = f.getAnnotation(RealmField.class);
            if (f.getName().equals(name)
                    || rf != null && !name.isEmpty() && (name.equals(rf.name()) || name.equals(rf.value()))) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + clazz.getName());
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of one configuration name: a list of objects per class. */
    static final class Store {
        final byte[] key;
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        int openInstances;
        boolean inTransaction;

        Store(byte[] key) {
            this.key = key;
        }

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, k -> new ArrayList<>());
        }

        void requireTransaction() {
            if (!inTransaction) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized void delete(RealmObject o) {
            requireTransaction();
            table(o.getClass()).removeIf(x -> x == o);
            o.store = null;
        }
    }
}
