// Stand-in for Realm's io.realm.RealmList: a plain list; lists made with new RealmList<>() are unmanaged; see README.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    /**
     * Always false; Realm gives true for stored lists.
     */
    public boolean isManaged() {
        return false;
    }
}
