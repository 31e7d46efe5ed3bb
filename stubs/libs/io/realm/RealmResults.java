// Stand-in for Realm's io.realm.RealmResults: a snapshot list of a query's matches in the
// in-memory Realm stand-in; deleteAllFromRealm removes those objects from the store.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> matches) {
        super(matches);
        this.realm = realm;
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        realm.delete(clazz, this);
        return true;
    }
}
