/*
 * Supports the bank requests with key loading, config building, response checking and Base64
 * conversion. getKeyValue fetches a decrypted key text per customer, bank login and key id, first
 * from CosmicCache and otherwise from the stored login certificate. configInit joins bank
 * parameters from the request context with five such keys into a JSON config, and getConfig
 * Base64-encodes it for the request body. checkSuccess turns a non-0000 retCode into a service
 * exception. The two Base64 helpers work on UTF-8 text and reject empty input.
 */
package kd.ebg.receipt.banks.bjb.opa.service.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.bjb.opa.service.config.ConfigProperty;
import kd.ebg.receipt.business.receipt.utils.ShowTipUtil;
import kd.ebg.receipt.common.model.CertInfo;
import kd.ebg.receipt.common.model.repository.UserCertRepository;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.commons.codec.binary.Base64;

public class CommonUtils {

    /**
     * On a cache miss, this loads the login certificate for keyId and unwraps its AES cipher info.
     * It then Base64-decodes the cipher data and decrypts it with DesUtil, using the customer id
     * and the cipher version, before turning the bytes into text.
     */
    public static String getKeyValue(String keyId) {
        // The cache key holds the customer and the bank login, so each login reads its own key.
        String key = RequestContextUtils.getCustomId() + "_" + RequestContextUtils.getRequestContext().getBankLoginID() + "_" + keyId + "_BJB_OPA_certifyKey";
        String secretKey = CosmicCache.get(key);
        if (StringUtils.isEmpty(secretKey)) {
            UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
            CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(keyId, RequestContextUtils.getRequestContext().getBankLoginID(), RequestContextUtils.getCustomId());
            AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class);
            CipherInfo cipherInfo = security.getCipherInfo(certInfo.getFileContent());
            int version = cipherInfo.getCipherVersion();
            byte[] certBytes = Base64.decodeBase64(cipherInfo.getCipherData());
            byte[] plainData = DesUtil.decryptProxyCert(certBytes, RequestContextUtils.getCustomId(), version, "");
            secretKey = StringUtils.byteToString(plainData);
            // The 60-second expiry means the certificate is loaded and decrypted again once a
            // minute has passed.
            CosmicCache.putIfAbsentWithExpire(key, secretKey, 60, TimeUnit.SECONDS);
        }
        return secretKey;
    }

    /**
     * The JSON from configInit is Base64-encoded here so it can fill the request's config node.
     */
    public static String getConfig(){
        return encodeBase64Mes(configInit());
    }

    /*
     * 配置文件
     */
    public static String configInit() {

        // Every value comes from the bank parameters of the current request context; the five keys
        // below go through getKeyValue, so each may reach the certificate store.
        ConfigProperty configProperty = new ConfigProperty();
        //应用ID
        configProperty.setAppID(RequestContextUtils.getBankParameterValue("appId"));
        //CA配置
        configProperty.setCaName( RequestContextUtils.getBankParameterValue("caName"));
        configProperty.setCaPrefix(RequestContextUtils.getBankParameterValue("caPrefix"));
        configProperty.setCaPawd(RequestContextUtils.getBankParameterValue("caPawd"));
        configProperty.setCaTopic(RequestContextUtils.getBankParameterValue("caTopic"));
        configProperty.setLoginUserID(RequestContextUtils.getBankParameterValue("loginUserID"));
        configProperty.setLoginUserPWD(RequestContextUtils.getBankParameterValue("loginUserPWD"));
        //OPEN CA配置
        configProperty.setOpenCaDir(RequestContextUtils.getBankParameterValue("openCaDir"));
        configProperty.setOpenCaName(RequestContextUtils.getBankParameterValue("openCaName"));
        String openIp = RequestContextUtils.getBankParameterValue("openIp");
        String openPort = RequestContextUtils.getBankParameterValue("openPort");
        String openProtocol = RequestContextUtils.getBankParameterValue("openProtocol").toLowerCase(
                Locale.ROOT);
        String publicUrl = openProtocol + "://" + openIp + ":" + openPort;
        configProperty.setPublicUrl(publicUrl);

        configProperty.setAppPublicKey(getKeyValue("appPublicKey"));
        configProperty.setKeyStringA1(getKeyValue("KeyStringA1"));
        configProperty.setKeyStringA2(getKeyValue("KeyStringA2"));
        configProperty.setPublicKey(getKeyValue("publicKey"));
        configProperty.setMerchantPrivateKey(getKeyValue("merchantPrivate"));

        // fastjson's bean conversion builds the JSON, so field names follow ConfigProperty's
        // getters.
        return (JSON.toJSON(configProperty)).toString();
    }

    /**
     * Only the first element of the ret array is checked; a retCode other than 0000 becomes a
     * service exception whose text comes from ShowTipUtil.
     */
    public static void checkSuccess(String res){
        JSONObject response = JSONObject.parseObject(res);
        JSONArray ret = response.getJSONArray("ret");
        JSONObject jsonObject = ret.getJSONObject(0);
        String retCode = jsonObject.getString("retCode");
        String retMsg = jsonObject.getString("retMsg");
        if (!"0000".equals(retCode)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(retCode, retMsg));
        }
    }

    /**
     * Decodes standard Base64 and reads the result as UTF-8; empty input is refused up front, and
     * decoding errors such as invalid characters are rethrown as service exceptions with their own
     * message.
     */
    public static String decodeBase64Mes(String text){
        if (StringUtils.isEmpty(text)) {

            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("编码内容不能为空", "CommonUtils_0", "ebg-receipt-banks-bjb-opa", new Object[0]));
        }
        try {
            java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();
            byte[] decodedBytes = decoder.decode(text.getBytes("UTF-8"));
            return new String(decodedBytes, "UTF-8");
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }

    /**
     * Encodes the UTF-8 bytes with the standard alphabet and padding, so abc becomes YWJj; empty
     * text is refused with the same message used for decoding.
     */
    public static String encodeBase64Mes(String text){
        if (StringUtils.isEmpty(text)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("编码内容不能为空", "CommonUtils_0", "ebg-receipt-banks-bjb-opa", new Object[0]));
        }
        try {
            java.util.Base64.Encoder encoder = java.util.Base64.getEncoder();
            byte[] encode = encoder.encode(text.getBytes("UTF-8"));
            return new String(encode, "UTF-8");
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }

}
