// In-memory stand-in for Realm, written for this build from its callers: only a parameter type of
// RealmMigration.migrate; the project calls none of its members.
package io.realm;

public final class DynamicRealm {
    private DynamicRealm() {
    }
}
