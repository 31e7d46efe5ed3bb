// Stand-in for Realm's io.realm.Realm: an in-memory object store, one per app files directory (a
// new device starts empty, the same app keeps its data while the process lives). Objects are kept
// per class; copyToRealm stores a copy of a model and, each under its own class, copies of the
// models it holds in its fields and RealmList fields, recursively.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();
    private static Map<Class<?>, List<RealmModel>> sStore;

    private final Map<Class<?>, List<RealmModel>> store;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    /** Selects the store of this context's files directory, creating an empty one the first time. */
    public static synchronized void init(Context context) {
        String dir = context.getFilesDir().getPath();
        if (!STORES.containsKey(dir)) {
            STORES.put(dir, new HashMap<Class<?>, List<RealmModel>>());
        }
        sStore = STORES.get(dir);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static synchronized Realm getDefaultInstance() {
        if (sStore == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return new Realm(sStore);
    }

    /** Query results are snapshots here, so there is nothing to refresh. */
    public void setAutoRefresh(boolean autoRefresh) {
    }

    /** An instance holds nothing of its own here: the store stays for the next instance. */
    public void close() {
    }

    /** Every call is applied at once under the store's lock, so a transaction only marks the span. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (store) {
            return copy(object);
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        synchronized (store) {
            List<E> copies = new RealmList<>();
            for (E object : objects) {
                copies.add(copy(object));
            }
            return copies;
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value instanceof RealmModel) {
                        value = copy((RealmModel) value);
                    } else if (value instanceof RealmList) {
                        RealmList<RealmModel> list = new RealmList<>();
                        for (Object element : (RealmList<?>) value) {
                            list.add(copy((RealmModel) element));
                        }
                        value = list;
                    }
                    field.set(copy, value);
                }
            }
            table(object.getClass()).add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + " into Realm", e);
        }
    }

    private List<RealmModel> table(Class<?> clazz) {
        if (!store.containsKey(clazz)) {
            store.put(clazz, new ArrayList<RealmModel>());
        }
        return store.get(clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    void delete(Class<?> clazz, Collection<?> objects) {
        synchronized (store) {
            Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            doomed.addAll(objects);
            table(clazz).removeIf(doomed::contains);
        }
    }
}
