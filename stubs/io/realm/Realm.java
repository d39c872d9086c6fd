// Stand-in for Realm's io.realm.Realm: an in-memory object store for this app; see README.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps objects in memory as the caller's own instances: data does not outlive the Application,
 * copyToRealm returns the object itself rather than Realm's managed copy, nothing checks threads,
 * there is no close, and getDefaultInstance works before init, where Realm throws.
 */
public class Realm {
    private static Context app;
    private static Realm instance = new Realm();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    // A new Application (a new app run, or a new Robolectric test) starts with an empty store.
    public static synchronized void init(Context context) {
        Context a = context.getApplicationContext();
        if (a != app) {
            app = a;
            instance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        return instance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field pk = primaryKey(clazz);
        if (pk == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
            pk.set(object, primaryKeyValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return copyToRealm(object);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        if (object.realm == this) {
            return object;
        }
        Field pk = primaryKey(object.getClass());
        if (pk != null) {
            Object key = get(pk, object);
            for (RealmObject o : table(object.getClass())) {
                Object k = get(pk, o);
                if (k == null ? key == null : k.equals(key)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key);
                }
            }
        }
        table(object.getClass()).add(object);
        object.realm = this;
        return object;
    }

    void remove(RealmObject object) {
        checkWrite();
        table(object.getClass()).remove(object); // models keep Object's identity equals
        object.realm = null;
    }

    private void checkWrite() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing a Realm needs a write transaction");
        }
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> t = tables.get(clazz);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(clazz, t);
        }
        return t;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
        }
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
