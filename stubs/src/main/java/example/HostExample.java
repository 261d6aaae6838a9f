// Stand-in for the receipt host framework: plays the host's part for the BJB_OPA bank version, no more.
package example;

import bank.GatewayServer;
import bank.SftpServer;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bjb.opa.BjbOpaMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.CertInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.repository.UserCertRepository;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Runs the bank version from end to end on a folder (login.properties, receipts.csv, sftp/ with the
 * zips): starts the gateway and SFTP replacements on the ports the login names, then runs a
 * PROCESSING task for the account and date and the same task as DOWNLOADING.
 */
public class HostExample {
    private static final String BANK_LOGIN_ID = "BJB_OPA_LOGIN_1";
    private static final String CUSTOM_ID = "CUSTOMER_1";

    public static void main(String[] args) {
        try {
            run(Paths.get(args[0]), args[1], LocalDate.parse(args[2]));
        } catch (Exception e) {
            System.out.println("failed: " + e.getMessage());
            System.exit(1);
        }
    }

    static void run(Path folder, String accNo, LocalDate day) throws Exception {
        Properties values = loadLogin(folder);
        try (GatewayServer gateway = new GatewayServer(Integer.parseInt(values.getProperty("openPort")), folder.resolve("receipts.csv"),
                values.getProperty("appId"));
             SftpServer sftp = new SftpServer(Integer.parseInt(values.getProperty("bank_ftp_port")), folder.resolve("sftp"),
                     values.getProperty("ftp_user_name"), values.getProperty("ftp_password"))) {
            BjbOpaMetaDataImpl metaData = loadMetaData();
            System.out.println("bank version: " + metaData.getBankVersionID() + " " + metaData.getBankName());
            System.out.println("login fields: " + metaData.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey)
                    .collect(Collectors.joining(" ")));
            login(metaData, BANK_LOGIN_ID, CUSTOM_ID, values);

            long taskId = 1;
            List<DownloadListDetail> list = runTask(metaData, new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), accNo,
                    day, metaData.getBankVersionID(), BANK_LOGIN_ID));
            SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, list);
            runTask(metaData, new BankReceiptHandleRequest(taskId, TaskStatus.DOWNLOADING.getId(), accNo, day,
                    metaData.getBankVersionID(), BANK_LOGIN_ID));
            list.forEach(detail -> System.out.println("listed: " + detail.getFileName() + " <- " + detail.getFileLink()));
            String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(), accNo, LocalDateUtil.formatDate(day));
            System.out.println("backup folder: " + bakPath);
            try (Stream<Path> files = Files.list(Paths.get(bakPath))) {
                files.filter(Files::isRegularFile).sorted().forEach(file -> System.out.println("  " + file.getFileName()));
            }
        }
    }

    /**
     * Runs the task through the bank version's pipeline steps: each that matches it, until one breaks.
     */
    static List<DownloadListDetail> runTask(BjbOpaMetaDataImpl metaData, BankReceiptHandleRequest task) throws ReflectiveOperationException {
        List<DownloadListDetail> result = new ArrayList<>();
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (!IBankReceiptHandle.class.isAssignableFrom(type)) {
                continue;
            }
            IBankReceiptHandle step = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
            if (step.match(task)) {
                result.addAll(step.doBiz(task).getDownloadListDetails());
                if (step.isBreak()) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Loads the bank version as the host does.
     */
    public static BjbOpaMetaDataImpl loadMetaData() {
        BjbOpaMetaDataImpl metaData = new BjbOpaMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        return metaData;
    }

    /**
     * The login's values, from login.properties in the folder.
     */
    public static Properties loadLogin(Path folder) throws IOException {
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("login.properties"))) {
            values.load(reader);
        }
        return values;
    }

    /**
     * Saves a bank login as the host does, and makes it the current request's: each upload field as a
     * key encrypted for the customer, every other field as a value (its default when not given). The
     * context charset comes from the metadata.
     */
    public static void login(BjbOpaMetaDataImpl metaData, String bankLoginId, String customId, Properties values) {
        UserCertRepository certs = SpringContextUtil.getBean(UserCertRepository.class);
        AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class);
        List<BankLoginConfig> configs = new ArrayList<>(metaData.getBankLoginExtraConfig());
        configs.addAll(metaData.getBankLoginReceiptAchieveWayConfig());
        Map<String, String> parameters = new HashMap<>();
        for (BankLoginConfig config : configs) {
            String value = values.getProperty(config.getKey(), config.getDefaultValue());
            if (!"upload".equals(config.getInputType())) {
                parameters.put(config.getKey(), value);
            } else if (!value.isEmpty()) {
                certs.save(config.getKey(), bankLoginId, customId, new CertInfo(security.encrypt(value, customId)));
            }
        }
        RequestContextUtils.saveBankParameters(bankLoginId, parameters);
        RequestContextUtils.setRequestContext(bankLoginId, customId);
        EBContext.getContext().setCharsetName(metaData.getCharSet());
    }
}
