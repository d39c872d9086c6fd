// Stand-in for Realm's io.realm.RealmObject: base class of stored models; see README.
package io.realm;

public abstract class RealmObject {
    Realm realm; // the store holding this object, null while unmanaged

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not stored in a Realm");
        }
        realm.remove(this);
    }
}
