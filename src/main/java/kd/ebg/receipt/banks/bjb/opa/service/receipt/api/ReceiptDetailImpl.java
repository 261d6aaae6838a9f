/*
 * Builds the paged electronic-receipt list query for one account and date range, and turns each
 * response page into DetailInfo records. pack computes the page window from the current page and
 * the shared page size, and parse decides from the reported total whether another page follows.
 * The paging framework sets the current page, calls pack, sends the request and then calls parse.
 * It keeps calling while setLastPage is left false.
 */
package kd.ebg.receipt.banks.bjb.opa.service.receipt.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.bjb.opa.constants.Constants;
import kd.ebg.receipt.banks.bjb.opa.service.utils.CommonPacker;
import kd.ebg.receipt.banks.bjb.opa.service.utils.CommonUtils;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

public class ReceiptDetailImpl extends AbstractDetailImpl implements IDetail {

    EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptDetailImpl.class);

    /**
     * 设置首页页数
     *
     * @return 返回0 代表 下载的时候首页是0
     */
    @Override
    public int getFirstPage() {
        // Pages are zero-based here, so the start-position and last-page arithmetic in pack and
        // parse both assume the first page is 0.
        return 0;
    }

    @Override
    public String pack(BankDetailRequest request) {
        // The request body is seeded with this operation's biz code, so getBizCode decides which
        // bank operation is called.
        JSONObject requestJson = CommonPacker.createData(getBizCode());
        requestJson.put("accountNo", request.getAcnt().getAccNo());
        // Both dates are sent as compact yyyyMMdd strings.
        requestJson.put("beginDate", (request.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))));
        requestJson.put("endDate", (request.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))));
        // This amount range is wide enough that the query is not filtered by amount.
        requestJson.put("beginAmt", "0.00");
        requestJson.put("endAmt", "999999999999.00");
        int currentPage = Integer.parseInt(getCurrentPage());
        // Start position is 1-based. Page 0 gives 0*999+1 = 1, and page 1 gives 1*999+1 = 1000, so
        // consecutive pages cover adjacent blocks of 999 records.
        requestJson.put("turnPageBeginPos", String.valueOf(currentPage*Constants.pageSize+1));
        requestJson.put("turnPageShowNum", Integer.toString(Constants.pageSize));
        requestJson.put("startPageNo", this.getCurrentPage());
        // Sent as a fixed string, independent of the 999 sent in turnPageShowNum.
        requestJson.put("pageSize", "100");
        // Wraps the JSON body in the outer request envelope under the "receipt" name.
        return CommonPacker.createRequest("receipt", requestJson.toJSONString());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String res) {

        /**
         * 1、首先认为这个是最后一页
         */
        setLastPage(true);
        // 解析返回数据。
        res = CommonPacker.parseResponse(res);

        // The success check runs on the unwrapped response before any fields are read from it.
        CommonUtils.checkSuccess(res);
        List<DetailInfo> detailList = new ArrayList<>(16);
        JSONObject response = JSONObject.parseObject(res);

        //返回数据：
        JSONArray opResultSet = response.getJSONArray("opResultSet");
        // An empty result set returns an empty list while the last-page flag is still true, which
        // ends paging.
        if (opResultSet.size() == 0) {
            return new EBBankDetailResponse(detailList);
        }
        /**
         * 2、其次获得返回的请求总笔数，通过请求总笔数的计算在比较是否符合条件
         */
        String totalNum = response.getString("turnPageTotalNum");
        // The total must be present and numeric once records exist; otherwise parseInt throws and
        // the whole page fails.
        int turnPageTotalNum = Integer.parseInt(totalNum);
        int currentPage = Integer.parseInt(getCurrentPage());

        /**
         * 3、如果符合条件就会去掉false value(表明还有下一页)
         */
        if ((turnPageTotalNum > (currentPage + 1)*Constants.pageSize)) {
            setLastPage(false);
        }

        for (int i = 0; i < opResultSet.size(); i++) {

            // A record that fails to convert is logged and skipped, so one bad entry does not drop
            // the rest of the page.
            try {
                JSONObject opResult = opResultSet.getJSONObject(i);
                DetailInfo detailInfo = new DetailInfo();
                String billNumber = opResult.getString("billNumber");
                String amount = opResult.getString("amount");
                String kernelNum = opResult.getString("kernelNum");
                detailInfo.setReceiptNo(billNumber);
                detailInfo.setBankSerialNo(kernelNum);
                detailInfo.setAmount(amount);
                // Keeps the whole raw record as JSON so that fields not mapped above are still
                // available.
                detailInfo.setJson(opResult.toJSONString());
                detailList.add(detailInfo);
            } catch (Exception e) {
                logger.error(e.getMessage());
            }

        }
        return new EBBankDetailResponse(detailList);

    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return Constants.CebankQueryBillNumNewOp;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("电子回单查询", "ReceiptDetailImpl_0", "ebg-receipt-banks-bjb-opa", new Object[0]);
    }

    @Override
    public boolean isSupportPage() {
        // Paging is turned on, which makes the framework rely on the last-page flag set in parse.
        return true;
    }
}
