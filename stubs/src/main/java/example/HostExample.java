// Stand-in for the receipt host framework: plays the host's part for the BJB_OPA bank version, no more.
package example;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bjb.opa.BjbOpaMetaDataImpl;
import kd.ebg.receipt.common.model.CertInfo;
import kd.ebg.receipt.common.model.repository.UserCertRepository;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class HostExample {

    /**
     * Loads the bank version as the host does.
     */
    public static BjbOpaMetaDataImpl loadMetaData() {
        BjbOpaMetaDataImpl metaData = new BjbOpaMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        return metaData;
    }

    /**
     * The login's values, from login.properties in the folder.
     */
    public static Properties loadLogin(Path folder) throws IOException {
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("login.properties"))) {
            values.load(reader);
        }
        return values;
    }

    /**
     * Saves a bank login as the host does, and makes it the current request's: each upload field as a
     * key encrypted for the customer, every other field as a value (its default when not given). The
     * context charset comes from the metadata.
     */
    public static void login(BjbOpaMetaDataImpl metaData, String bankLoginId, String customId, Properties values) {
        UserCertRepository certs = SpringContextUtil.getBean(UserCertRepository.class);
        AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class);
        List<BankLoginConfig> configs = new ArrayList<>(metaData.getBankLoginExtraConfig());
        configs.addAll(metaData.getBankLoginReceiptAchieveWayConfig());
        Map<String, String> parameters = new HashMap<>();
        for (BankLoginConfig config : configs) {
            String value = values.getProperty(config.getKey(), config.getDefaultValue());
            if (!"upload".equals(config.getInputType())) {
                parameters.put(config.getKey(), value);
            } else if (!value.isEmpty()) {
                certs.save(config.getKey(), bankLoginId, customId, new CertInfo(security.encrypt(value, customId)));
            }
        }
        RequestContextUtils.saveBankParameters(bankLoginId, parameters);
        RequestContextUtils.setRequestContext(bankLoginId, customId);
        EBContext.getContext().setCharsetName(metaData.getCharSet());
    }
}
