// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * One login field as a bank version declares it; the host builds its login form from these.
 */
public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge description;
    private final List<String> options;
    private final String defaultValue;
    private final boolean[] flags;
    private boolean integer;
    private int maxValueNum;
    private String inputType;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description, List<String> options,
                           String defaultValue, boolean[] flags) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.options = options;
        this.defaultValue = defaultValue;
        this.flags = flags;
    }

    public BankLoginConfig set2Integer() {
        this.integer = true;
        return this;
    }

    public BankLoginConfig set2MaxValueNum(int maxValueNum) {
        this.maxValueNum = maxValueNum;
        return this;
    }

    public BankLoginConfig set2InputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public MultiLangEnumBridge getDescription() {
        return description;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public boolean isInteger() {
        return integer;
    }

    public int getMaxValueNum() {
        return maxValueNum;
    }

    public String getInputType() {
        return inputType;
    }
}
