// Stand-in for Realm's io.realm.RealmResults: the objects a query matched, the stored ones themselves; see README.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E e : this) {
            realm.remove(e);
        }
        clear();
        return any;
    }
}
