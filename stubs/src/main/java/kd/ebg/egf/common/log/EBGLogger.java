// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host's logger; it hands on to SLF4J, so "{}" marks an argument and a last Throwable argument
 * prints its stack.
 */
public class EBGLogger {
    private final Logger logger;

    protected EBGLogger(Class<?> type) {
        this.logger = LoggerFactory.getLogger(type);
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(EBGLogger.class);
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type);
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    public void error(String message, Object... args) {
        logger.error(message, args);
    }
}
