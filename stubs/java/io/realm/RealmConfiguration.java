// In-memory stand-in for Realm, written for this build from its callers: names a store and carries
// its key and schema (the classes of the given @RealmModule modules; all classes when none given).
package io.realm;

import io.realm.annotations.RealmModule;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {
    final String name;
    /**
     * Kept only: opening a store never compares it or the schema with earlier ones, so a change
     * here never calls for a migration as Realm would.
     */
    final long schemaVersion;
    final byte[] encryptionKey;
    final Set<Class<?>> schema;
    // Kept as configured; with no Android main looper here, nothing checks the calling thread.
    final boolean allowWritesOnUiThread;
    final boolean allowQueriesOnUiThread;

    private RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        encryptionKey = b.encryptionKey;
        schema = b.schema == null ? null : Collections.unmodifiableSet(b.schema);
        allowWritesOnUiThread = b.allowWritesOnUiThread;
        allowQueriesOnUiThread = b.allowQueriesOnUiThread;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private byte[] encryptionKey;
        private Set<Class<?>> schema;
        private boolean allowWritesOnUiThread;
        private boolean allowQueriesOnUiThread = true;

        /**
         * Needs no earlier Realm.init here, unlike Realm, whose no-argument Builder throws
         * IllegalStateException when Realm.init(Context) has not run.
         */
        public Builder() {
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Schema version must be 0 or higher, was " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            allowWritesOnUiThread = allow;
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            allowQueriesOnUiThread = allow;
            return this;
        }

        /** Replaces any modules given before; each must be annotated with @RealmModule. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            Set<Class<?>> classes = new HashSet<>();
            addModule(classes, baseModule);
            if (additionalModules != null) {
                for (Object m : additionalModules) {
                    addModule(classes, m);
                }
            }
            schema = classes;
            return this;
        }

        private static void addModule(Set<Class<?>> classes, Object module) {
            RealmModule ann = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
            if (ann == null) {
                throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            classes.addAll(Arrays.asList(ann.classes()));
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            }
            encryptionKey = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
