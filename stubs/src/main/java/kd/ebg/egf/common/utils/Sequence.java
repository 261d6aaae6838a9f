// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.utils;

import java.util.UUID;

public class Sequence {

    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
