// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.model.receipt;

public class DownloadListDetail {
    private String fileLink;
    private String fileName;
    private String receiptJson;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getReceiptJson() {
        return receiptJson;
    }

    public void setReceiptJson(String receiptJson) {
        this.receiptJson = receiptJson;
    }
}
