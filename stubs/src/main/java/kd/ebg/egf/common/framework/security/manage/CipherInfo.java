// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.framework.security.manage;

public class CipherInfo {
    private final int cipherVersion;
    private final String cipherData;

    public CipherInfo(int cipherVersion, String cipherData) {
        this.cipherVersion = cipherVersion;
        this.cipherData = cipherData;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    /**
     * The encrypted bytes, base64-encoded.
     */
    public String getCipherData() {
        return cipherData;
    }
}
