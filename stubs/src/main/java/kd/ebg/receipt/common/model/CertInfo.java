// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.model;

public class CertInfo {
    private final String fileContent;

    public CertInfo(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileContent() {
        return fileContent;
    }
}
