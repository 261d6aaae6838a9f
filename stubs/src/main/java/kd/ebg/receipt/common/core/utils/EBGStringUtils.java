// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
