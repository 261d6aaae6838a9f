/*
 * Builds the list of receipt files to fetch for one account on one transaction date. match lets
 * through only requests whose task status is PROCESSING. doBiz first looks up its services, then
 * asks ReceiptDetailImpl for that day's transaction details. Each detail becomes a
 * DownloadListDetail that carries a composed PDF file name, a link made from the receipt number,
 * and the detail's JSON. A day with no details ends in a ReceiptException rather than an empty
 * success.
 */
package kd.ebg.receipt.banks.bjb.opa.service.receipt.fetch;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.api.ReceiptDetailImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);

    /**
     * These two services are filled from the Spring context by init, and doBiz calls init at its
     * start, so they are set before any use within that call.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }

    public String getBizDesc() {
        return "";
    }

    /**
     * Returns true only for a non-null request whose status is present and equals the PROCESSING
     * id; a null request or a null status yields false instead of an exception.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {

        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        // 只处理处理中状态的任务
        if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        List<DownloadListDetail> result = new ArrayList<>(16);

        String accNo = request.getAccNo();
        // The same date is passed as both start and end of the query below, so one call covers
        // exactly one day.
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo, transDateStr);

        ReceiptDetailImpl receiptDetail = new ReceiptDetailImpl();
        List<DetailInfo> detailInfoList = receiptDetail.queryTransDetail(accNo, transDate, transDate);
        // An empty day counts as a failure: throwing here stops the task instead of reporting
        // success with zero files.
        if (detailInfoList.isEmpty()) {
            throw new ReceiptException(ResManager.loadKDString("没有回单记录", "ReceiptFetchListImpl_0", "ebg-receipt-banks-bjb-opa", new Object[0]));
        }

        for (DetailInfo detailInfo : detailInfoList) {
            String receiptNo = detailInfo.getReceiptNo();
            String serialNo = detailInfo.getBankSerialNo();


            DownloadListDetail downloadListDetail = new DownloadListDetail();
            // Example: account 6222, date string D, serial S1 and receipt R9 give
            // 6222_D_S1_R9.pdf; a null serial or receipt number is appended as the text null.
            StringBuilder receiptName = new StringBuilder();
            receiptName.append(accNo).append("_");
            receiptName.append(transDateStr).append("_");
            receiptName.append(serialNo).append("_");
            receiptName.append(receiptNo).append(".pdf");

            // The link keeps only the receipt number plus .pdf, while the stored file name carries
            // the longer composed form.
            String oldReceiptName = receiptNo + ".pdf";
            //文件路径
            downloadListDetail.setFileLink(oldReceiptName);
            // 文件名称
            downloadListDetail.setFileName(receiptName.toString());
            // 文件标识
            downloadListDetail.setFileLink(oldReceiptName);
            // The raw JSON of the detail travels with each entry, so later steps can read the full
            // record.
            downloadListDetail.setReceiptJson(detailInfo.getJson());
            result.add(downloadListDetail);


        }


        return BankReceiptHandleResponseEB.success(result);
    }

    public boolean isBreak() {
        return true;
    }
}
