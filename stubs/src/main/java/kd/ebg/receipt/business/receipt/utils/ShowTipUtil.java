// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.receipt.utils;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String message) {
        return "银行返回失败，错误码：" + code + "，错误信息：" + message;
    }
}
