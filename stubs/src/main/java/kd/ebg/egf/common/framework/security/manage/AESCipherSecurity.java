// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.framework.security.manage;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import kd.ebg.egf.common.utils.DesUtil;

/**
 * Stored certificate content is "version:base64 of the encrypted bytes".
 */
public class AESCipherSecurity {
    public static final int CIPHER_VERSION = 1;

    public String encrypt(String plainText, String customId) {
        byte[] data = DesUtil.encryptProxyCert(plainText.getBytes(StandardCharsets.UTF_8), customId, CIPHER_VERSION, "");
        return CIPHER_VERSION + ":" + Base64.getEncoder().encodeToString(data);
    }

    public CipherInfo getCipherInfo(String content) {
        int split = content.indexOf(':');
        return new CipherInfo(Integer.parseInt(content.substring(0, split)), content.substring(split + 1));
    }
}
