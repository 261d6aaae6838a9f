package kd.ebg.receipt.banks.bjb.opa;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return Lists.newArrayList();
    }

    @Override
    public String getBankVersionID() {
        // Must match the version ID set in BjbOpaMetaDataImpl.metaDataInit, or this property
        // config will not line up with that bank version.
        return "BJB_OPA";
    }
}
