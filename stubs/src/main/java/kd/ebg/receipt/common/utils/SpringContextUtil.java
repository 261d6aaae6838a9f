// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one instance of each host service, made on first request.
 */
public class SpringContextUtil {
    private static final Map<Class<?>, Object> beans = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> type) {
        return type.cast(beans.computeIfAbsent(type, SpringContextUtil::create));
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
