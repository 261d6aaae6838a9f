package kd.ebg.receipt.banks.bjb.opa;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.banks.bjb.opa.constants.Constants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return Lists.newArrayList();
    }

    @Override
    public String getBankVersionID() {
        // The same version ID that BjbOpaMetaDataImpl.metaDataInit sets, so this property config
        // lines up with that bank version.
        return Constants.BANK_VERSION_ID;
    }
}
