// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.constant;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public interface PropertiesOptions {
    MultiLangEnumBridge REMOTE_SFTP_ACHIEVE_NAME = new MultiLangEnumBridge("远程SFTP获取", "PropertiesOptions_0", "ebg-egf-common");
}
