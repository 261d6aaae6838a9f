// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.receipt.bank;

/**
 * A bank login's SFTP settings, from its receipt-way values.
 */
public class BankFtpProperties {
    private final String ip;
    private final String port;
    private final String ftpPath;
    private final String userName;
    private final String password;

    public BankFtpProperties(String ip, String port, String ftpPath, String userName, String password) {
        this.ip = ip;
        this.port = port;
        this.ftpPath = ftpPath;
        this.userName = userName;
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
