// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.model.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.CertInfo;

/**
 * The certificates (uploaded keys) the host stores for each bank login and customer, here in memory.
 */
public class UserCertRepository {
    private final Map<String, CertInfo> certs = new ConcurrentHashMap<>();

    public void save(String keyName, String bankLoginID, String customID, CertInfo certInfo) {
        certs.put(String.join("|", keyName, bankLoginID, customID), certInfo);
    }

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String keyName, String bankLoginID, String customID) {
        return certs.get(String.join("|", keyName, bankLoginID, customID));
    }
}
