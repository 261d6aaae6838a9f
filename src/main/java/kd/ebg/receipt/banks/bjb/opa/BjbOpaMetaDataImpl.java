/*
 * Describes the Beijing Bank open-platform receipt channel to the receipt framework.
 * baseConfigInit fixes the transport basics, and metaDataInit names the bank and version through
 * Constants.BANK_VERSION_ID, the same ID that BankBusinessConfig reports. getBankLoginExtraConfig
 * and getBankLoginReceiptAchieveWayConfig return the login form items, keyed by the string
 * constants below or by literal keys. getBizImplClasses names the three service classes that
 * handle this version, and getPropertyConfig supplies the matching property config. All labels and
 * hints are loaded through ResManager or MultiLangEnumBridge with a resource key under the
 * "ebg-receipt-banks-bjb-opa" module.
 */
package kd.ebg.receipt.banks.bjb.opa;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.constant.PropertiesOptions;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bjb.opa.constants.Constants;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.bjb.opa.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * Extends FBEMetaDataTemplate for the base and metadata init hooks and implements
 * BankMetaDataCollector for the login, service and property lookups.
 */
public class BjbOpaMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Each constant's value equals its own name and is passed as the key of one login config item
     * in getBankLoginExtraConfig, so renaming a value changes the key under which that setting is
     * stored and read.
     */
    public static final String appId = "appId";
    public static final String publicKey = "publicKey";
    public static final String appPublicKey = "appPublicKey";
    public static final String merchantPrivate = "merchantPrivate";
    public static final String KeyStringA1 = "KeyStringA1";
    public static final String KeyStringA2 = "KeyStringA2";
    public static final String openCaName = "openCaName";
    public static final String openCaDir = "openCaDir";
    public static final String caTopic = "caTopic";
    public static final String caPawd = "caPawd";
    public static final String caName = "caName";
    public static final String caPrefix = "caPrefix";
    public static final String loginUserID = "loginUserID";
    public static final String loginUserPWD = "loginUserPWD";
    public static final String openIp = "openIp";
    public static final String openPort = "openPort";
    public static final String openProtocol = "openProtocol";

    /**
     * Sets the exchange protocol, timeout and charset for this bank version.
     */
    @Override
    public void baseConfigInit() {
        // This transport protocol is set apart from the openProtocol login item, which offers HTTP
        // or HTTPS with HTTPS as its default.
        this.setExchangeProtocol("HTTP");
        // The value is passed as is; its unit is whatever setTimeOut defines.
        this.setTimeOut(3);
        this.setCharSet("UTF-8");
    }

    /**
     * Fills in the identity fields the framework shows for this bank version.
     */
    @Override
    public void metaDataInit() {
        this.setBankName(ResManager.loadKDString("北京银行", "BjbOpaMetaDataImpl_0", "ebg-receipt-banks-bjb-opa"));
        // BankBusinessConfig.getBankVersionID returns this same constant, which keeps the metadata
        // and the property config tied to one version.
        this.setBankVersionID(Constants.BANK_VERSION_ID);
        this.setBankShortName("BJB");
        this.setBankVersionName(ResManager.loadKDString("北京银行开放平台版", "BjbOpaMetaDataImpl_1", "ebg-receipt-banks-bjb-opa"));
        // Reuses resource key BjbOpaMetaDataImpl_0, so the description always resolves to the same
        // text as the bank name.
        this.setDescription(ResManager.loadKDString("北京银行", "BjbOpaMetaDataImpl_0", "ebg-receipt-banks-bjb-opa"));
        // An empty list is set, so this version declares no key names.
        this.setKeyNames(Lists.newArrayList());
    }

    /**
     * Builds the bank-specific login items: gateway address, port and protocol, the application
     * ID, certificate names, paths and passwords, the login user and password, and five key items
     * entered by file upload.
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // A new list is built on every call. Items whose hint is an empty MultiLangEnumBridge
        // carry no help text. The extra trailing true argument appears on the caPawd and
        // loginUserPWD items only.
        return Lists.newArrayList(
                //服务网关地址
                BankLoginConfigUtil.getMlBankLoginConfig(openIp, new MultiLangEnumBridge("服务网关地址", "BjbOpaMetaDataImpl_2", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", ""), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(openPort, new MultiLangEnumBridge("端口号", "BjbOpaMetaDataImpl_3", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", ""), "", false, false).set2Integer().set2MaxValueNum(65535),
                BankLoginConfigUtil.getMlBankLoginConfig(openProtocol, new MultiLangEnumBridge("协议号", "BjbOpaMetaDataImpl_4", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", ""), Lists.newArrayList(new MultiLangEnumBridge("HTTP", "", ""), new MultiLangEnumBridge("HTTPS", "", "")), "HTTPS", false, false, false),
                // 即应用ID
                BankLoginConfigUtil.getMlBankLoginConfig(appId, new MultiLangEnumBridge("appId", "", ""),
                        new MultiLangEnumBridge("即应用ID，银行提供", "BjbOpaMetaDataImpl_9", "ebg-receipt-banks-bjb-opa"), "", false, false),
                // 开放平台证书名字
                BankLoginConfigUtil.getMlBankLoginConfig(openCaName, new MultiLangEnumBridge("开放平台证书名字", "BjbOpaMetaDataImpl_10", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("开放平台证书名字", "BjbOpaMetaDataImpl_10", "ebg-receipt-banks-bjb-opa"), "", false, false),
                // 开放平台证书路径
                BankLoginConfigUtil.getMlBankLoginConfig(openCaDir, new MultiLangEnumBridge("开放平台证书路径", "BjbOpaMetaDataImpl_11", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("开放平台证书路径", "BjbOpaMetaDataImpl_11", "ebg-receipt-banks-bjb-opa"), "", false, false),
                // BJCA数字证书主题
                BankLoginConfigUtil.getMlBankLoginConfig(caTopic, new MultiLangEnumBridge("BJCA数字证书主题", "BjbOpaMetaDataImpl_12", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("合作方证书主题", "BjbOpaMetaDataImpl_13", "ebg-receipt-banks-bjb-opa"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(caName, new MultiLangEnumBridge("BJCA数字证书名字", "BjbOpaMetaDataImpl_14", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("合作方证书名字", "BjbOpaMetaDataImpl_15", "ebg-receipt-banks-bjb-opa"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(caPawd, new MultiLangEnumBridge("BJCA数字证书密码", "BjbOpaMetaDataImpl_16", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("合作方证书密码", "BjbOpaMetaDataImpl_17", "ebg-receipt-banks-bjb-opa"), "", false, false, true),
                BankLoginConfigUtil.getMlBankLoginConfig(caPrefix, new MultiLangEnumBridge("BJCA数字证书路径", "BjbOpaMetaDataImpl_18", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("合作方证书路径", "BjbOpaMetaDataImpl_19", "ebg-receipt-banks-bjb-opa"), "", false, false),
                //日常登录的用户名
                BankLoginConfigUtil.getMlBankLoginConfig(loginUserID, new MultiLangEnumBridge("登录用户号", "BjbOpaMetaDataImpl_20", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("登录用户号", "BjbOpaMetaDataImpl_20", "ebg-receipt-banks-bjb-opa"), "", false, false),
                //日常登录的密码
                BankLoginConfigUtil.getMlBankLoginConfig(loginUserPWD, new MultiLangEnumBridge("登录用户密码", "BjbOpaMetaDataImpl_21", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("登录用户密码", "BjbOpaMetaDataImpl_21", "ebg-receipt-banks-bjb-opa"), "", false, false, true),

                // 平台公钥
                BankLoginConfigUtil.getMlBankLoginConfig(publicKey, new MultiLangEnumBridge("平台公钥", "BjbOpaMetaDataImpl_23", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", "ebg-receipt-banks-bjb-opa"), "", false, false).set2InputType("upload"),
                // 平台-应用公钥
                BankLoginConfigUtil.getMlBankLoginConfig(appPublicKey, new MultiLangEnumBridge("平台-应用公钥", "BjbOpaMetaDataImpl_25", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", "ebg-receipt-banks-bjb-opa"), "", false, false).set2InputType("upload"),
                // 私钥
                BankLoginConfigUtil.getMlBankLoginConfig(merchantPrivate, new MultiLangEnumBridge("私钥", "BjbOpaMetaDataImpl_27", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", "ebg-receipt-banks-bjb-opa"), "", false, false).set2InputType("upload"),

                // A1级密钥
                BankLoginConfigUtil.getMlBankLoginConfig(KeyStringA1, new MultiLangEnumBridge("A1级密钥", "BjbOpaMetaDataImpl_28", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", "ebg-receipt-banks-bjb-opa"), "", false, false).set2InputType("upload"),
                // A2级密钥
                BankLoginConfigUtil.getMlBankLoginConfig(KeyStringA2, new MultiLangEnumBridge("A2级密钥", "BjbOpaMetaDataImpl_29", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("", "", "ebg-receipt-banks-bjb-opa"), "", false, false).set2InputType("upload")
        );

    }

    /**
     * Lists the service classes registered for this version: the shared FileReceiptImpl, plus this
     * bank's list-fetch and download implementations.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The list is rebuilt on each call, so callers can't alter a shared instance through it.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                ReceiptFetchListImpl.class,
                ReceiptDownloadImpl.class
        );
    }

    /**
     * Returns a new BankBusinessConfig on each call. That config has no property items, so this
     * version exposes no extra business properties.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * Builds the items for how receipts are fetched, which here means only from the bank's SFTP
     * server.
     */
    @Override
    public List<BankLoginConfig> getBankLoginReceiptAchieveWayConfig() {
        // The achieve-way item offers a single option, REMOTE_SFTP_ACHIEVE_NAME, with stored value
        // "sftp", which is also its default. The items after it collect the SFTP host, the port
        // (integer, at most 65535), the optional sub-path (for example /download), the user name,
        // the password, and a certificate file entered by upload.
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig("receipt_achieve_way",
                new MultiLangEnumBridge("回单获取方式", "BjbOpaMetaDataImpl_30", "ebg-receipt-banks-bjb-opa"),
                new MultiLangEnumBridge("如果银行提供公网sftp服务，可以通过远程sftp获取", "BjbOpaMetaDataImpl_31", "ebg-receipt-banks-bjb-opa"),
                Lists.newArrayList(PropertiesOptions.REMOTE_SFTP_ACHIEVE_NAME), Lists.newArrayList("sftp"), "sftp", true, false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("bank_ftp_ip", new MultiLangEnumBridge("银行SFTP服务器IP地址", "BjbOpaMetaDataImpl_32", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("银行SFTP服务器IP地址。如测试连接失败，在回单程序服务器上安装winscp，再测试连接。",
                                "BjbOpaMetaDataImpl_33", "ebg-receipt-banks-bjb-opa"), "", false, false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("bank_ftp_port", new MultiLangEnumBridge("银行SFTP端口", "BjbOpaMetaDataImpl_34", "ebg-receipt-banks-bjb-opa"),
                        "", false, false).set2Integer().set2MaxValueNum(65535),
                BankLoginConfigUtil.getMlBankLoginConfig("ftp_path", new MultiLangEnumBridge("银行SFTP文件保存子路径", "BjbOpaMetaDataImpl_35", "ebg-receipt-banks-bjb-opa"),
                        new MultiLangEnumBridge("一般银行使用SFTP传输文件时默认为空即可，如果填入则使用分隔符，例如：/download。",
                                "BjbOpaMetaDataImpl_36", "ebg-receipt-banks-bjb-opa"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("ftp_user_name", new MultiLangEnumBridge("登录SFTP服务器使用的用户名",
                        "BjbOpaMetaDataImpl_37", "ebg-receipt-banks-bjb-opa"), "", false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("ftp_password", new MultiLangEnumBridge("登录SFTP服务器使用的密码", "BjbOpaMetaDataImpl_38", "ebg-receipt-banks-bjb-opa"),
                        "", false, true, true),
                BankLoginConfigUtil.getMlBankLoginConfig("ftp_cert_path", new MultiLangEnumBridge("SFTP本机证书文件", "BjbOpaMetaDataImpl_39", "ebg-receipt-banks-bjb-opa"),
                        "", false, true, "upload")
        );
    }
}
