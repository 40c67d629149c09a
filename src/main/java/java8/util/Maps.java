/*
 * Provides two static helpers. putIfAbsent inserts a value only when a key has none. ofEntries
 * builds an immutable map, choosing an empty, single-entry or general form by the number of
 * entries.
 */
package java8.util;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * Static utility methods pertaining to {@code Map} or {@code ConcurrentMap} instances.
 */
public final class Maps {

    public static <K,V> V putIfAbsent(Map<K,V> map, K key, V defaultValue) {
        Objects.requireNonNull(map);

        // A ConcurrentMap performs the check and the insert as one step. The else branch does a
        // get and then a put, which are two separate steps.
        if (map instanceof ConcurrentMap) {
            return ((ConcurrentMap<K,V>)map).putIfAbsent(key, defaultValue);
        }
        else {
            V value = map.get(key);
            // A key that is present but mapped to null counts as absent and is overwritten. After
            // an insert the method returns what put returned, which is null here.
            return (value == null) ? map.put(key, defaultValue) : value;
        }
    }

    @SafeVarargs
    public static <K, V> Map<K, V> ofEntries(Map.Entry<? extends K, ? extends V>... entries) {
        if (entries.length == 0) { // implicit null check of entries array
            @SuppressWarnings("unchecked")
            Map<K, V> map = (Map<K, V>) ImmutableCollections.emptyMap();
            return map;
        } else if (entries.length == 1) {
            return new ImmutableCollections.Map1<>(entries[0].getKey(), entries[0].getValue());
        } else {
            // Keys and values alternate in one array of twice the entry count. For example, 3
            // entries give 6 slots: k0, v0, k1, v1, k2, v2.
            Object[] kva = new Object[entries.length << 1];
            int a = 0;
            for (Map.Entry<? extends K, ? extends V> entry : entries) {
                // implicit null checks of each array slot
                kva[a++] = entry.getKey();
                kva[a++] = entry.getValue();
            }
            return new ImmutableCollections.MapN<>(kva);
        }
    }
}
