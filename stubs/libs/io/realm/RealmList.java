// Stand-in for Realm's io.realm.RealmList: a plain ArrayList (Gson fills it through the no-arg
// constructor, Parcel through the List calls); Realm.copyToRealm stores its elements too.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /** Declared here so that get on a raw RealmList gives a RealmModel, as callers expect. */
    @Override
    public E get(int location) {
        return super.get(location);
    }
}
