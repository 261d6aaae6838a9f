// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(String message, String code) {
        return new EBServiceException(message, code);
    }

    public static class EBServiceException extends RuntimeException {
        private final String code;

        public EBServiceException(String message, String code) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
