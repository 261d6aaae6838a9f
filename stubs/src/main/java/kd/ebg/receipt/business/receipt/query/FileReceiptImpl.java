// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * A host service that bank versions list among their classes; the stand-in only names it.
 */
public class FileReceiptImpl implements IBankService {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "FILE_RECEIPT";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
