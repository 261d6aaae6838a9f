/*
 * Drives the list step (ReceiptFetchListImpl) and the download step (ReceiptDownloadImpl) against
 * a GatewayServer and an SftpServer, both started once for the class on free loopback ports. The
 * login is read from stubs/sample, given the real ports, and saved as bank login L1 for customer
 * C1. Each test builds its task through task(...), whose status decides which step matches. The
 * download step works from whatever list was saved under the same task id and writes under a root
 * that is reset to a fresh temporary folder before each test. The tests use distinct task ids (1
 * to 6), so saved lists do not mix.
 */
package kd.ebg.receipt.banks.bjb.opa.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bank.GatewayServer;
import bank.SftpServer;
import com.alibaba.fastjson.JSON;
import example.HostExample;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.receipt.banks.bjb.opa.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The list and download steps on the sample folder: its receipts behind the gateway replacement, its
 * zip for 2024-03-05 behind the SFTP replacement.
 */
class ReceiptTaskTest {
    /**
     * A relative path, resolved against the working directory in which the tests run.
     */
    static final Path SAMPLE = Paths.get("stubs/sample");
    static final LocalDate DAY = LocalDate.of(2024, 3, 5);
    static final List<String> NAMES = List.of("6222000011112222_20240305_K0001_BJ20240305001.pdf",
            "6222000011112222_20240305_K0002_BJ20240305002.pdf");
    static GatewayServer gateway;
    static SftpServer sftp;
    @TempDir
    Path fileRoot;

    @BeforeAll
    static void start() throws IOException {
        // Both servers are created with port 0 so the system picks free ports. Their real ports
        // are then written over the sample's openPort and bank_ftp_port before the login is saved,
        // so the steps connect to these servers.
        Properties values = HostExample.loadLogin(SAMPLE);
        gateway = new GatewayServer(0, SAMPLE.resolve("receipts.csv"), values.getProperty("appId"));
        sftp = new SftpServer(0, SAMPLE.resolve("sftp"), values.getProperty("ftp_user_name"), values.getProperty("ftp_password"));
        values.setProperty("openPort", String.valueOf(gateway.getPort()));
        values.setProperty("bank_ftp_port", String.valueOf(sftp.getPort()));
        // This login becomes the current request context shared by every test in the class, which
        // is why it is made only once here.
        HostExample.login(HostExample.loadMetaData(), "L1", "C1", values);
    }

    @AfterAll
    static void stop() throws IOException {
        gateway.close();
        sftp.close();
    }

    @BeforeEach
    void useAFreshFileRoot() {
        // JUnit injects a new @TempDir for each test, and this points FileStorageUtil's root at
        // it. Files left by one test therefore cannot satisfy the assertions of another.
        System.setProperty(FileStorageUtil.ROOT_PROPERTY, fileRoot.toString());
    }

    static BankReceiptHandleRequest task(long taskId, Integer status, LocalDate day) {
        return new BankReceiptHandleRequest(taskId, status, "6222000011112222", day, "BJB_OPA", "L1");
    }

    static List<DownloadListDetail> list(long taskId, LocalDate day) {
        // The PROCESSING status is what makes the fetch step match (see
        // eachStepMatchesOnlyItsOwnStatus).
        return new ReceiptFetchListImpl().doBiz(task(taskId, TaskStatus.PROCESSING.getId(), day)).getDownloadListDetails();
    }

    @Test
    void theListStepGivesOneEntryPerReceiptOfTheAccountAndDay() {
        List<DownloadListDetail> details = list(1, DAY);
        assertEquals(NAMES, details.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList()));
        assertEquals(List.of("BJ20240305001.pdf", "BJ20240305002.pdf"),
                details.stream().map(DownloadListDetail::getFileLink).collect(Collectors.toList()));
        // details.get(1) is the second receipt. Its amount is read back as the string "35.80",
        // keeping the trailing zero.
        assertEquals("35.80", JSON.parseObject(details.get(1).getReceiptJson()).getString("amount"));
    }

    @Test
    void aDayWithNoReceiptsFailsTheListStep() {
        // DAY.plusDays(2) is 2024-03-07. The test expects receipts.csv to hold no receipt for that
        // day, and an empty list must throw rather than return nothing.
        assertThrows(ReceiptException.class, () -> list(2, DAY.plusDays(2)));
    }

    @Test
    void eachStepMatchesOnlyItsOwnStatus() {
        IBankReceiptHandle fetch = new ReceiptFetchListImpl();
        IBankReceiptHandle download = new ReceiptDownloadImpl();
        for (IBankReceiptHandle step : List.of(fetch, download)) {
            // Neither a null task nor a task with a null status matches either step.
            assertFalse(step.match(null));
            assertFalse(step.match(task(3, null, DAY)));
        }
        assertTrue(fetch.match(task(3, TaskStatus.PROCESSING.getId(), DAY)));
        assertFalse(fetch.match(task(3, TaskStatus.DOWNLOADING.getId(), DAY)));
        assertTrue(download.match(task(3, TaskStatus.DOWNLOADING.getId(), DAY)));
        assertFalse(download.match(task(3, TaskStatus.PROCESSING.getId(), DAY)));
    }

    @Test
    void theDownloadStepUnpacksTheDaysZipAndRenamesTheListedReceipts() {
        // The list is saved under task 4 first, because the download step finds which files to
        // rename through that saved list.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(4, list(4, DAY));
        new ReceiptDownloadImpl().doBiz(task(4, TaskStatus.DOWNLOADING.getId(), DAY));
        // Backup folder layout: root, then bank version, then account, then yyyyMMdd date.
        Path bak = fileRoot.resolve("BJB_OPA/6222000011112222/20240305");
        NAMES.forEach(name -> assertTrue(Files.isRegularFile(bak.resolve(name)), name));
        // The assertions require the step to leave neither the zip's original entry name nor the
        // zip itself in the folder, only the renamed receipts.
        assertFalse(Files.exists(bak.resolve("BJ20240305001.pdf")));
        assertFalse(Files.exists(bak.resolve("receipt_20240305.zip")));
    }

    @Test
    void aListedReceiptMissingFromTheZipFailsTheDownload() {
        // A listed link that the zip for DAY does not contain.
        DownloadListDetail missing = new DownloadListDetail();
        missing.setFileLink("BJ20240305999.pdf");
        missing.setFileName("missing.pdf");
        SpringContextUtil.getBean(DownloadListDetailService.class).save(5, List.of(missing));
        ReceiptException e = assertThrows(ReceiptException.class, () -> new ReceiptDownloadImpl().doBiz(task(5, TaskStatus.DOWNLOADING.getId(), DAY)));
        // The failure message must carry the missing link in square brackets.
        assertTrue(e.getMessage().contains("[BJ20240305999.pdf]"), e.getMessage());
    }

    @Test
    void noZipForTheDayFailsTheDownload() {
        // DAY.plusDays(1) is 20240306, a date with no zip, and the message names that date in
        // yyyyMMdd form.
        ReceiptException e = assertThrows(ReceiptException.class,
                () -> new ReceiptDownloadImpl().doBiz(task(6, TaskStatus.DOWNLOADING.getId(), DAY.plusDays(1))));
        assertTrue(e.getMessage().contains("日期为20240306的文件"), e.getMessage());
    }
}
