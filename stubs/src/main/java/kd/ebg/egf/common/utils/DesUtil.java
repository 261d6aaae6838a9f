// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts stored certificates with AES, keyed by the customer id, the cipher version
 * and the salt.
 */
public class DesUtil {

    public static byte[] encryptProxyCert(byte[] data, String customId, int version, String salt) {
        return crypt(Cipher.ENCRYPT_MODE, data, customId, version, salt);
    }

    public static byte[] decryptProxyCert(byte[] data, String customId, int version, String salt) {
        return crypt(Cipher.DECRYPT_MODE, data, customId, version, salt);
    }

    private static byte[] crypt(int mode, byte[] data, String customId, int version, String salt) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest((customId + ":" + version + ":" + salt).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
