// Stand-in for Realm's io.realm.RealmConfiguration: the in-memory Realm stand-in has no schema to
// migrate, so a configuration carries nothing.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
