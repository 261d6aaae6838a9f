/*
 * Shared constants for this bank version: its id, a separator, the receipt-query operation code
 * and the page size used for paging.
 */
package kd.ebg.receipt.banks.bjb.opa.constants;

public interface Constants {
    String BANK_VERSION_ID = "BJB_OPA";

    String splitStr = "_";

    //电子回单查询批量
    String CebankQueryBillNumNewOp = "CebankQueryBillNumNewOp";

    /**
     * Records per page. The receipt query uses it both to work out each page's start position and
     * to decide whether another page is needed.
     */
    int pageSize = 999;
}
