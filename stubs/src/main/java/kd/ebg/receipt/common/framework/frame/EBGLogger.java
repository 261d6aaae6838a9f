// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.frame;

/**
 * The receipt side's name for the host logger kd.ebg.egf.common.log.EBGLogger.
 */
public class EBGLogger extends kd.ebg.egf.common.log.EBGLogger {

    protected EBGLogger(Class<?> type) {
        super(type);
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(EBGLogger.class);
    }

    @Override
    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type);
    }
}
