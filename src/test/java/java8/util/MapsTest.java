/*
 * Checks the Maps helpers: putIfAbsent on a HashMap and on a ConcurrentHashMap, and ofEntries with
 * zero, one and three entries.
 */
package java8.util;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MapsTest {

    @Test
    public void putIfAbsentKeepsTheFirstValueOnPlainAndConcurrentMaps() {
        Map<String, Integer> plain = new HashMap<>();
        // null means the key was absent and 1 was stored; the second call returns the kept 1
        // instead of storing 2.
        assertNull(Maps.putIfAbsent(plain, "a", 1));
        assertEquals(Integer.valueOf(1), Maps.putIfAbsent(plain, "a", 2));
        Map<String, Integer> concurrent = new ConcurrentHashMap<>();
        assertNull(Maps.putIfAbsent(concurrent, "a", 1));
        assertEquals(Integer.valueOf(1), Maps.putIfAbsent(concurrent, "a", 2));
        // The concurrent map still holds the first value after the second call.
        assertEquals(Integer.valueOf(1), concurrent.get("a"));
    }

    @Test
    public void ofEntriesBuildsMapsOfEachSize() {
        assertEquals(0, Maps.ofEntries().size());
        assertEquals(Integer.valueOf(1), Maps.ofEntries(Map.entry("a", 1)).get("a"));
        Map<String, Integer> three = Maps.ofEntries(Map.entry("a", 1), Map.entry("b", 2), Map.entry("c", 3));
        assertEquals(3, three.size());
        assertEquals(Integer.valueOf(3), three.get("c"));
    }
}
