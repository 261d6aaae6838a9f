// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.framework.conf;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    /**
     * A choice field: the option names shown and the values stored, in the same order.
     */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description,
                                                       List<MultiLangEnumBridge> optionNames, List<String> optionValues,
                                                       String defaultValue, boolean... flags) {
        return new BankLoginConfig(key, name, description, optionValues, defaultValue, flags);
    }

    /**
     * A choice field whose stored values are the option names' texts.
     */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description,
                                                       List<MultiLangEnumBridge> options, String defaultValue, boolean... flags) {
        List<String> values = options.stream().map(MultiLangEnumBridge::getDescription).collect(Collectors.toList());
        return getMlBankLoginConfig(key, name, description, options, values, defaultValue, flags);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description,
                                                       String defaultValue, boolean... flags) {
        return getMlBankLoginConfig(key, name, description, Collections.emptyList(), Collections.emptyList(), defaultValue, flags);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean... flags) {
        return getMlBankLoginConfig(key, name, (MultiLangEnumBridge) null, defaultValue, flags);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean flag1,
                                                       boolean flag2, String inputType) {
        return getMlBankLoginConfig(key, name, defaultValue, flag1, flag2).set2InputType(inputType);
    }
}
