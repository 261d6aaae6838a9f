// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.context;

/**
 * The host's context for calls to the bank; the host sets the charset from the bank version's
 * metadata.
 */
public class EBContext {
    private static final EBContext context = new EBContext();
    private volatile String charsetName;

    public static EBContext getContext() {
        return context;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }
}
