// Stand-in for Realm's io.realm.RealmQuery: filters the objects of one class in the in-memory Realm
// stand-in by the value of a plain field, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Matches on equal values; numbers of any width compare by value (an int field equals a long). */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Realm rejects an unknown field name here; this stub only records it, and findAll throws
        // later.
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : realm.objects(clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size(); i++) {
                Object value = get(object, fields.get(i)), wanted = values.get(i);
                // longValue truncates, so a double 1.5 matches a wanted 1, unlike Realm's exact
                // comparison.
                match &= value instanceof Number && wanted instanceof Number
                        ? ((Number) value).longValue() == ((Number) wanted).longValue()
                        : value == null ? wanted == null : value.equals(wanted);
            }
            if (match) {
                matches.add(object);
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    /** The first match, or null when none. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        RealmResults<E> all = findAll();
        Collections.sort(all, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                // A null field value throws NullPointerException here, while Realm sorts nulls.
                int order = ((Comparable<Object>) get(a, fieldName)).compareTo(get(b, fieldName));
                return sortOrder == Sort.ASCENDING ? order : -order;
            }
        });
        return all;
    }

    static Object get(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }
}
