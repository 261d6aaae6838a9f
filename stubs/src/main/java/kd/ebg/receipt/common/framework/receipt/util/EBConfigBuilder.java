// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.receipt.util;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;

public class EBConfigBuilder {
    private static final EBConfigBuilder instance = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return instance;
    }

    /**
     * Builds the login's SFTP settings, the one config type bank versions ask for here.
     */
    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        return type.cast(new BankFtpProperties(RequestContextUtils.getBankParameterValue(bankLoginId, "bank_ftp_ip"),
                RequestContextUtils.getBankParameterValue(bankLoginId, "bank_ftp_port"),
                RequestContextUtils.getBankParameterValue(bankLoginId, "ftp_path"),
                RequestContextUtils.getBankParameterValue(bankLoginId, "ftp_user_name"),
                RequestContextUtils.getBankParameterValue(bankLoginId, "ftp_password")));
    }
}
