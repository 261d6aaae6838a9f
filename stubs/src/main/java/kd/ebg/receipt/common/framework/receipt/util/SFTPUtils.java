// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;

/**
 * SFTP through jsch to the current bank login's server, as its receipt-way values name it.
 */
public class SFTPUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SFTPUtils.class);
    private static final SFTPUtils instance = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return instance;
    }

    public ChannelSftp getSftp() throws JSchException {
        BankFtpProperties properties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class,
                RequestContextUtils.getRequestContext().getBankLoginID());
        Session session = new JSch().getSession(properties.getUserName(), properties.getIp(), Integer.parseInt(properties.getPort()));
        session.setPassword(properties.getPassword());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(30000);
        ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect(30000);
        return sftp;
    }

    /**
     * True when the file is in the local folder afterwards.
     */
    public boolean downloadSingleFile(String dir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            sftp.get((dir.endsWith("/") ? dir : dir + "/") + fileName, localDir + File.separator + fileName);
        } catch (SftpException e) {
            logger.error("下载文件失败：{}", fileName, e);
        }
        return new File(localDir, fileName).exists();
    }

    public void close(ChannelSftp sftp) {
        if (sftp == null) {
            return;
        }
        try {
            Session session = sftp.getSession();
            sftp.disconnect();
            session.disconnect();
        } catch (JSchException e) {
            sftp.disconnect();
        }
    }
}
