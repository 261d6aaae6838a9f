/*
 * Checks what the BJB_OPA bank version's metadata holds after baseConfigInit and then
 * metaDataInit: its identity and connection settings, the ordered login fields with their types
 * and options, the receipt-retrieval fields, and the pipeline classes in order.
 */
package kd.ebg.receipt.banks.bjb.opa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

import org.junit.jupiter.api.Test;

class BjbOpaMetaDataImplTest {

    @Test
    void theHostReadsTheBankVersion() {
        BjbOpaMetaDataImpl metaData = new BjbOpaMetaDataImpl();
        // The two init calls run in the same order as HostExample.loadMetaData, and the getters
        // below are read only after both.
        metaData.baseConfigInit();
        metaData.metaDataInit();

        BankPropertyConfig propertyConfig = metaData.getPropertyConfig();
        assertEquals("BJB_OPA", metaData.getBankVersionID());
        assertEquals(metaData.getBankVersionID(), propertyConfig.getBankVersionID());
        // The bank version registers no property items; all its settings come through the login
        // fields checked below.
        assertTrue(propertyConfig.getAllPropertyConfigItems().isEmpty());
        assertEquals("北京银行", metaData.getBankName());
        assertEquals("HTTP", metaData.getExchangeProtocol());
        assertEquals("UTF-8", metaData.getCharSet());
        assertEquals(3, metaData.getTimeOut());

        List<BankLoginConfig> login = metaData.getBankLoginExtraConfig();
        // List equality compares order as well as content, so reordering the login fields, even
        // without adding or dropping any, fails this assertion.
        assertEquals(List.of("openIp", "openPort", "openProtocol", "appId", "openCaName", "openCaDir", "caTopic", "caName", "caPawd",
                "caPrefix", "loginUserID", "loginUserPWD", "publicKey", "appPublicKey", "merchantPrivate", "KeyStringA1", "KeyStringA2"),
                login.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // Collectors.toMap throws IllegalStateException on a repeated key, so this line also
        // proves that every login key is unique.
        Map<String, BankLoginConfig> byKey = login.stream().collect(Collectors.toMap(BankLoginConfig::getKey, Function.identity()));
        assertTrue(byKey.get("openPort").isInteger());
        assertEquals(65535, byKey.get("openPort").getMaxValueNum());
        assertEquals(List.of("HTTP", "HTTPS"), byKey.get("openProtocol").getOptions());
        assertEquals("HTTPS", byKey.get("openProtocol").getDefaultValue());
        // Exactly the last five fields are uploads, in this order; HostExample.login stores these
        // encrypted per customer rather than as plain parameters.
        assertEquals(List.of("publicKey", "appPublicKey", "merchantPrivate", "KeyStringA1", "KeyStringA2"), login.stream()
                .filter(config -> "upload".equals(config.getInputType())).map(BankLoginConfig::getKey).collect(Collectors.toList()));

        List<BankLoginConfig> receiptWay = metaData.getBankLoginReceiptAchieveWayConfig();
        assertEquals(List.of("receipt_achieve_way", "bank_ftp_ip", "bank_ftp_port", "ftp_path", "ftp_user_name", "ftp_password", "ftp_cert_path"),
                receiptWay.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        // receiptWay.get(0) is receipt_achieve_way, whose only option, and therefore its default,
        // is sftp.
        assertEquals(List.of("sftp"), receiptWay.get(0).getOptions());
        assertEquals("sftp", receiptWay.get(0).getDefaultValue());

        // HostExample.runTask walks these classes in this order, skips those that are not
        // IBankReceiptHandle, and stops at the first matching step that breaks.
        assertEquals(List.of(FileReceiptImpl.class, ReceiptFetchListImpl.class, ReceiptDownloadImpl.class), metaData.getBizImplClasses());
    }
}
