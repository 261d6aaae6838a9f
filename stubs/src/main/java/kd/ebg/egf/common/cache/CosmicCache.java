// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.cache;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The host's shared cache, here in memory: each entry holds its value until it expires.
 */
public class CosmicCache {
    private static final Map<String, SimpleImmutableEntry<String, Long>> entries = new ConcurrentHashMap<>();

    public static String get(String key) {
        long now = System.currentTimeMillis();
        SimpleImmutableEntry<String, Long> entry = entries.computeIfPresent(key, (k, e) -> e.getValue() > now ? e : null);
        return entry == null ? null : entry.getKey();
    }

    public static void putIfAbsentWithExpire(String key, String value, long timeout, TimeUnit unit) {
        long now = System.currentTimeMillis();
        entries.compute(key, (k, e) -> e != null && e.getValue() > now ? e
                : new SimpleImmutableEntry<>(value, now + unit.toMillis(timeout)));
    }
}
