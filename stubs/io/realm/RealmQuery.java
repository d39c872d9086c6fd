// Stand-in for Realm's io.realm.RealmQuery: filters stored objects by field equality; see README.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Results are a one-time snapshot rather than Realm's live, auto-updating results, and only String
 * and Integer equalTo are offered.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return filter(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return filter(field, value);
    }

    private RealmQuery<E> filter(String name, Object value) {
        fields.add(Realm.field(clazz, name));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (RealmObject o : realm.table(clazz)) {
            if (matches(o)) {
                results.add(clazz.cast(o));
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(RealmObject e) {
        for (int i = 0; i < fields.size(); i++) {
            Object v = Realm.get(fields.get(i), e);
            if (v == null ? values.get(i) != null : !v.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
