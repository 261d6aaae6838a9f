/*
 * Holds this bank version's connection and signing settings as plain string properties: an
 * application id, platform and application keys, a merchant private key, several CA-related
 * values, a reviewer login id and password, and a public address. Each field has a getter and a
 * setter that store or return the value unchanged, with no validation or defaults, so every field
 * stays null until it is set. Nothing else in the class depends on the order in which the setters
 * are called.
 */
package kd.ebg.receipt.banks.bjb.opa.service.config;

/**
 * A mutable bean; one instance can be filled field by field, and it does no synchronization of its
 * own.
 */
public class ConfigProperty {
    //商户应用ID
    private String appID;
    //平台公钥
    private String publicKey;
    //应用公钥
    private String appPublicKey;
    //应用私钥
    private String merchantPrivateKey;
    /**
     * Kept with a capitalized name as it stands; the getters and setters below map onto it
     * directly.
     */
    private String KeyStringA1;
    private String KeyStringA2;
    private String openCaName;
    private String openCaDir;
    private String caTopic;
    private String caPawd;
    private String caName;
    private String caPrefix;
    private String loginUserID;     //登录复核员。
    private String loginUserPWD;    //复核员密码。
    private String publicUrl;       //公网IP

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAppPublicKey() {
        return appPublicKey;
    }

    public void setAppPublicKey(String appPublicKey) {
        this.appPublicKey = appPublicKey;
    }

    public String getMerchantPrivateKey() {
        return merchantPrivateKey;
    }

    public void setMerchantPrivateKey(String merchantPrivateKey) {
        this.merchantPrivateKey = merchantPrivateKey;
    }

    public String getKeyStringA1() {
        return KeyStringA1;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the bare assignment
     * writes the field; renaming the parameter to match the field would make the parameter shadow
     * it and leave the field unset.
     */
    public void setKeyStringA1(String keyStringA1) {
        KeyStringA1 = keyStringA1;
    }

    public String getKeyStringA2() {
        return KeyStringA2;
    }

    /**
     * Same case difference as in setKeyStringA1: without `this.`, the assignment still reaches the
     * field only because the two names differ in case.
     */
    public void setKeyStringA2(String keyStringA2) {
        KeyStringA2 = keyStringA2;
    }

    public String getOpenCaName() {
        return openCaName;
    }

    public void setOpenCaName(String openCaName) {
        this.openCaName = openCaName;
    }

    public String getOpenCaDir() {
        return openCaDir;
    }

    public void setOpenCaDir(String openCaDir) {
        this.openCaDir = openCaDir;
    }

    public String getCaTopic() {
        return caTopic;
    }

    public void setCaTopic(String caTopic) {
        this.caTopic = caTopic;
    }

    public String getCaPawd() {
        return caPawd;
    }

    public void setCaPawd(String caPawd) {
        this.caPawd = caPawd;
    }

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getCaPrefix() {
        return caPrefix;
    }

    public void setCaPrefix(String caPrefix) {
        this.caPrefix = caPrefix;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getLoginUserPWD() {
        return loginUserPWD;
    }

    public void setLoginUserPWD(String loginUserPWD) {
        this.loginUserPWD = loginUserPWD;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }
}
