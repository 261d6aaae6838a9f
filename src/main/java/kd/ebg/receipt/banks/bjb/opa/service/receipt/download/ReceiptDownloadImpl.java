/*
 * Downloads a day's receipt zip files from SFTP into a local backup folder for an account and
 * date, unzips them, and renames each expected receipt file. match accepts only tasks in the
 * downloading state. doBiz then calls download, which lists matching zips, fetches each one and
 * hands it to listReceiptFile to extract the PDFs and delete the zip. doBiz then looks up each
 * planned receipt by its original name and moves it to its final name. Any missing zip, failed
 * transfer or missing receipt raises ReceiptException rather than returning a failure response.
 */
package kd.ebg.receipt.banks.bjb.opa.service.receipt.download;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptDownloadImpl.class);

    /**
     * Set by init at the start of doBiz; it is null before doBiz runs.
     */
    public DownloadListDetailService downloadListDetailService;

    /**
     * Fetches the service from the Spring context on every call instead of through injection.
     */
    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    /**
     * Accepts only non-null requests whose task status is present and equals the downloading
     * status id.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {

        // 判断对象是否存在。
        if (request == null) {
            return false;
        }

        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        // 判断当前状态是否 下载中。
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }

        return true;
    }

    /**
     * Fetches the planned download entries before the files exist, so each entry's fileLink must
     * equal a file name inside the downloaded zips.
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // 初始化
        this.init(request);

        // 初始化参数。
        long taskId = request.getTaskId();
        // 获取列表明细。
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        /**
         * 本地文件路径
         */
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Zips, extracted PDFs and renamed receipts all share this per-bank-version, per-account,
        // per-date folder.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo, transDateStr);

        /**
         * 用交易日期匹配压缩包文件名
         */

        String matchStr = transDateStr;

        /**
         * 执行sftp下载
         */
        boolean isDownload = this.download(bakFilePath, matchStr, request);
        // download never returns false, since every failure inside it throws, so this only logs
        // true.
        logger.info("是否下载成功：{}", isDownload);
        List<DownloadListDetail> result = new ArrayList<>(1);
        // 逐个转移回单文件。
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // 原文件名称
            String oldReceiptName = downloadListDetail.getFileLink();
            // 新文件名称。
            String receiptName = downloadListDetail.getFileName();
            // 转移文件
            File bakFile = FileCommonUtils.getFileByPath(bakFilePath);
            // Matches by exact, case-sensitive file name; only the first match is used.
            File[] receiptFileArray = bakFile.listFiles((file) -> Objects.equals(file.getName(), oldReceiptName));

            // One missing receipt aborts the whole task, while receipts moved earlier in the loop
            // stay moved.
            if (receiptFileArray.length == 0) {
                throw new ReceiptException(String.format(ResManager.loadKDString("找不到文件名为：[%s]的文件，请检查SFTP目录上的压缩包里面是否存在该文件。",
                        "ReceiptFetchListImpl_1", "ebg-receipt-banks-bjb-opa"), oldReceiptName));
            }
            File oldReceipt = receiptFileArray[0];
            // Renames the extracted file to its final receipt name inside the same backup folder.
            FileCommonUtils.moveFile(oldReceipt, bakFilePath, receiptName);
            // 封装到响应数据。
            downloadListDetail.setFileLink(oldReceipt.getName());
            downloadListDetail.setFileName(receiptName);
            // The filter matched by equality, so both writes store the same name and fileLink
            // keeps its original value.
            downloadListDetail.setFileLink(oldReceiptName);
            result.add(downloadListDetail);
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    public boolean download(String bakFilePath, String matchStr, BankReceiptHandleRequest request) {
        String bankLoginId = request.getBankLoginId();
        ChannelSftp sftp = null;
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance()
                .buildConfig(BankFtpProperties.class, bankLoginId);
        // 回单压缩包的后缀
        String suffix = ".zip";
        // 服务器上保存有回单压缩包的路径
        String sftp_path = bankFtpProperties.getFtpPath();
        // An empty configured path falls back to the SFTP root.
        sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path : "/";

        try {
            // step1：获取实时的sftp连接
            sftp = SFTPUtils.getInstance().getSftp();

            // step2：通过sftp下载压缩包
            if (sftp != null && EBGStringUtils.isNotEmpty(sftp_path)) {
                // A zip that matches the date is only fetched if it also has the .zip suffix.
                List<String> zipFileNames = this.getFileByNameOfSFTP(sftp_path, matchStr, suffix, sftp);
                if (zipFileNames.isEmpty()) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("文件下载失败，请检查SFTP目录是否存在日期为%s的文件。",
                            "ReceiptFetchListImpl_2", "ebg-receipt-banks-bjb-opa"), matchStr));
                }
                for (String zipFileName : zipFileNames) {
                    boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, zipFileName, bakFilePath, sftp);
                    if (!flag) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("文件[%s]下载失败，请检查SFTP目录是否存在该文件。",
                                "ReceiptFetchListImpl_3", "ebg-receipt-banks-bjb-opa"), zipFileName));
                    } else {
                        // 下载成功后执行解压和删除等等动作
                        this.listReceiptFile(bakFilePath, zipFileName);
                    }

                }
            }
        } catch (Exception e) {
            // Every exception here, including the ReceiptExceptions thrown above, is logged and
            // wrapped in a new ReceiptException whose message carries the inner one.
            logger.error("sftp下载回单文件失败，失败原因：", e);
            throw new ReceiptException(String.format(ResManager.loadKDString("通过sftp遍历文件列表失败：%s。",
                    "ReceiptFetchListImpl_8", "ebg-receipt-banks-bjb-opa"), e.getMessage()), e);
        } finally {
            // The connection is closed on success and on failure alike.
            SFTPUtils.getInstance().close(sftp);
        }
        return true;
    }

    /**
     * 解压回单压缩包，将其中的pdf文件移到备份目录，然后删除压缩包
     *
     * @param bakFilePath 备份文件路径
     * @param zipFileName 回单压缩包名称
     */
    public void listReceiptFile(String bakFilePath, String zipFileName) {
        // 临时文件路径，解压之后的目录
        String batchUnZipPath = bakFilePath + File.separator + "temp";

        logger.info("解压文件：{}", zipFileName);
        // 解压指定路径下的压缩包zipFileName到batchUnZipPath目录
        if (GZFileUtils.unZipFiles(bakFilePath + File.separator + zipFileName, batchUnZipPath)) {
            // 获取到回单文件路径
            File file = FileCommonUtils.getFileByPath(batchUnZipPath);
            // 遍历解压之后的文件
            File[] files = file.listFiles();
            for (File receiptFile : files) {
                String fileName = receiptFile.getName();
                // 只处理pdf文件
                if (fileName.contains(".pdf")) {
                    // 按原文件名移到备份目录
                    FileCommonUtils.moveFile(receiptFile, bakFilePath, fileName);
                }
            }
            // The zip is deleted only after its PDFs are moved; the delete result is only logged.
            File zipFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + zipFileName);
            if (zipFile.exists()) {
                boolean isDelete = zipFile.delete();
                // 删除回单压缩包
                logger.info("删除回单压缩包:{} {}-解压到的文件个数：{}", zipFileName, isDelete, files.length);
            }
        }
    }

    /**
     * 获取指定目录下以后缀结尾且包含匹配字符串的文件名称
     *
     * @param ftpPath      目录地址
     * @param matchString  匹配文件名
     * @param suffix       后缀名
     * @param sftp         sftp连接
     * @return 文件名集合
     */
    public List<String> getFileByNameOfSFTP(String ftpPath, String matchString, String suffix, ChannelSftp sftp) {
        // 结果集合
        List<String> fileList = new ArrayList<>(16);
        try {
            // Lists the remote directory in a single call; an empty listing returns an empty list.
            Vector vector = sftp.ls(ftpPath);
            if (vector.isEmpty()) {
                return fileList;
            }
            for (int i = 0; i < vector.size(); i++) {
                ChannelSftp.LsEntry file = (ChannelSftp.LsEntry) vector.get(i);
                // 这里是文件名
                String fileName = file.getFilename();
                // 保留以后缀结尾且包含匹配字符串的文件
                if (fileName.endsWith(suffix) && fileName.contains(matchString)) {
                    fileList.add(fileName);
                }
            }
        } catch (Exception e) {
            // Listing errors are wrapped with the same message key that download uses.
            throw new ReceiptException(String.format(ResManager.loadKDString("通过sftp遍历文件列表失败：%s。",
                    "ReceiptFetchListImpl_8", "ebg-receipt-banks-bjb-opa"), e.getMessage()), e);
        }
        return fileList;
    }
}
