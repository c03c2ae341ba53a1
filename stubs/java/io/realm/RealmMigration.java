// In-memory stand-in for Realm, written for this build from its callers. The project implements
// this but registers no migration, so nothing here calls it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
