/*
 * Tests ReceiptDetailImpl.queryTransDetail against a GatewayServer fed a generated receipts file,
 * and tests the key lookup in CommonUtils. The gateway starts once with 1000 receipts for account
 * 6222001 on 20240305, plus one on another day and one on another account, so the query has to
 * page and also filter. Each test first saves a login through login(...), which points at the
 * gateway's port and becomes the current request's login. The appId given there decides whether
 * the gateway accepts the call.
 */
package kd.ebg.receipt.banks.bjb.opa.service.receipt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import bank.GatewayServer;
import example.HostExample;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.receipt.banks.bjb.opa.service.utils.CommonUtils;
import kd.ebg.receipt.common.model.CertInfo;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.repository.UserCertRepository;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReceiptDetailImplTest {
    static final LocalDate DAY = LocalDate.of(2024, 3, 5);
    static GatewayServer gateway;

    @BeforeAll
    static void startGateway(@TempDir Path dir) throws IOException {
        List<String> lines = new ArrayList<>();
        // %04d gives B0001 to B1000 and K0001 to K1000. The amounts run 1.50, 2.50 up to 1000.50.
        IntStream.rangeClosed(1, 1000).forEach(i -> lines.add(String.format("6222001,20240305,B%04d,K%04d,%d.50", i, i, i)));
        // This receipt (another day) and the next (another account) fall outside the query and
        // must not appear in its result.
        lines.add("6222001,20240306,B9001,K9001,1.00");
        lines.add("6222002,20240305,B9002,K9002,1.00");
        Files.write(dir.resolve("receipts.csv"), lines);
        // BJB_APP_0001 is the only appId this gateway accepts; any other appId gets APPID_INVALID.
        gateway = new GatewayServer(0, dir.resolve("receipts.csv"), "BJB_APP_0001");
    }

    @AfterAll
    static void stopGateway() {
        gateway.close();
    }

    /**
     * Saves the sample login, pointed at the running gateway, as the current one.
     */
    static void login(String bankLoginId, String appId) throws IOException {
        Properties values = HostExample.loadLogin(Paths.get("stubs/sample"));
        // The real port replaces the sample's openPort, and appId is overridden per test to choose
        // acceptance or rejection.
        values.setProperty("openPort", String.valueOf(gateway.getPort()));
        values.setProperty("appId", appId);
        HostExample.login(HostExample.loadMetaData(), bankLoginId, "C1", values);
    }

    @Test
    void queriesAllReceiptsOfTheAccountAndDaysOverTwoPages() throws IOException {
        login("L1", "BJB_APP_0001");
        // GatewayServer returns only the slice from turnPageBeginPos (counting from 1) of
        // turnPageShowNum entries. Getting all 1000 receipts therefore requires the query to keep
        // asking for later positions.
        List<DetailInfo> details = new ReceiptDetailImpl().queryTransDetail("6222001", DAY, DAY);
        assertEquals(IntStream.rangeClosed(1, 1000).mapToObj(i -> String.format("B%04d", i)).collect(Collectors.toList()),
                details.stream().map(DetailInfo::getReceiptNo).collect(Collectors.toList()));
        // Index 999 is the 1000th receipt, so K1000 and amount "1000.50".
        assertEquals("K1000", details.get(999).getBankSerialNo());
        assertEquals("1000.50", details.get(999).getAmount());
    }

    @Test
    void anUnknownAppIdFailsWithTheGatewaysCodeAndMessage() throws IOException {
        // L2 carries an appId the gateway rejects at the envelope level, before any operation
        // runs. The exception must pass on both the gateway's code and its message unchanged.
        login("L2", "OTHER_APP");
        EBServiceException e = assertThrows(EBServiceException.class, () -> new ReceiptDetailImpl().queryTransDetail("6222001", DAY, DAY));
        assertEquals("APPID_INVALID", e.getCode());
        assertEquals("appId not registered: OTHER_APP", e.getMessage());
    }

    @Test
    void aRetCodeOtherThan0000FailsWithTheBanksCodeAndMessage() throws IOException {
        login("L1", "BJB_APP_0001");
        // Overriding getBizCode changes the opName sent, which is shown by the echoed name in the
        // expected message. The gateway then accepts the envelope but answers retCode E0404 inside
        // its data.
        ReceiptDetailImpl unservedOperation = new ReceiptDetailImpl() {
            @Override
            public String getBizCode() {
                return "CebankUnknownOp";
            }
        };
        EBServiceException e = assertThrows(EBServiceException.class, () -> unservedOperation.queryTransDetail("6222001", DAY, DAY));
        assertEquals("银行返回失败，错误码：E0404，错误信息：operation not served: CebankUnknownOp", e.getMessage());
    }

    @Test
    void aKeyIsReadBackAsStoredForItsOwnLoginDecryptedWithTheCustomerId() throws IOException {
        login("L1", "BJB_APP_0001");
        // Encrypted with the customer id C1, the same way HostExample.login stores upload fields.
        String stored = SpringContextUtil.getBean(AESCipherSecurity.class).encrypt("test-only-key", "C1");
        SpringContextUtil.getBean(UserCertRepository.class).save("testOnlyKey", "L1", "C1", new CertInfo(stored));
        assertFalse(stored.contains("test-only-key"));
        // getKeyValue reads the key saved for the current login L1 and decrypts it back to the
        // plain text.
        assertEquals("test-only-key", CommonUtils.getKeyValue("testOnlyKey"));
        // Switching the current login to L3 and saving the same key name there must yield L3's
        // value, so the lookup depends on the current login and not only on the key name.
        login("L3", "BJB_APP_0001");
        SpringContextUtil.getBean(UserCertRepository.class).save("testOnlyKey", "L3", "C1", new CertInfo(SpringContextUtil.getBean(AESCipherSecurity.class).encrypt("other-login-key", "C1")));
        assertEquals("other-login-key", CommonUtils.getKeyValue("testOnlyKey"));
    }
}
