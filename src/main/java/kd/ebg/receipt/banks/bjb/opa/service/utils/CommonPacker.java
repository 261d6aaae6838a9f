/*
 * Packs bank requests into an XML envelope and unpacks the replies. createData builds the JSON
 * payload header with opName, serialNo and reqTime. createRequest puts a head and a body under a
 * simulator root, and the body carries the data and the CommonUtils config, both as Base64 text.
 * parseResponse reads the status under body/rspPara and returns the decoded data only on
 * SUBMIT_SUCCESS. Both directions use the charset of the current EBContext.
 */
package kd.ebg.receipt.banks.bjb.opa.service.utils;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class CommonPacker {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(CommonPacker.class);

    /**
     * The caller supplies the serial number; reqTime is the current local time as fourteen digits,
     * yyyyMMddHHmmss.
     */
    public static JSONObject createData(String serialNo,String tranCode) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("opName",tranCode);
        requestJson.put("serialNo",serialNo);
        requestJson.put("reqTime", LocalDateUtil.formatLocalDateTime(LocalDateTime.now(),"yyyyMMddHHmmss"));
        return requestJson;
    }

    /**
     * Builds the same JSON as the other overload, but draws the serial number from
     * Sequence.genSequence.
     */
    public static JSONObject createData(String tranCode) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("opName",tranCode);
        requestJson.put("serialNo", Sequence.genSequence());
        requestJson.put("reqTime",LocalDateUtil.formatLocalDateTime(LocalDateTime.now(),"yyyyMMddHHmmss"));
        return requestJson;
    }

    /**
     * The head's sequence is a fresh Sequence value, separate from any serialNo inside the data
     * JSON.
     */
    public static String createRequest(String subBizType,String data) {
        Element simulator = JDomUtils.createRoot("simulator");
        Element head = createHead(subBizType, Sequence.genSequence());
        Element dataBody = createDataBody(data);
        JDomUtils.addChild(simulator, head);
        JDomUtils.addChild(simulator, dataBody);
        return JDomUtils.root2String(simulator, EBContext.getContext().getCharsetName());
    }

    /**
     * The plain request is logged before encoding; data and config then sit as two Base64 text
     * nodes under reqPara.
     */
    private static Element createDataBody(String data) {
        logger.info("银行接口请求报文："+data);
        Element body = new Element("body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");
        JDomUtils.addChild(reqPara,"data", CommonUtils.encodeBase64Mes(data));
        JDomUtils.addChild(reqPara,"config",CommonUtils.getConfig());
        return body;
    }

    /**
     * reqDate uses the basic ISO form yyyyMMdd, reqTime uses hyphens as HH-mm-ss, and bizType is
     * always business.
     */
    public static Element createHead(String subBizType,String seqNo) {
        Element head = new Element("head");
        JDomUtils.addChild(head, "reqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(head, "reqTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH-mm-ss")));
        JDomUtils.addChild(head,"bizType","business");
        JDomUtils.addChild(head,"subBizType",subBizType);
        JDomUtils.addChild(head,"sequence",seqNo);
        return head;
    }

    public static String parseResponse(String rspStr) {
        Element root = JDomUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element status = body.getChild("rspPara").getChild("status");
        String code = status.getChildText("code");
        String msg = status.getChildText("msg");
        String data = status.getChildText("data");
        // Only SUBMIT_SUCCESS leads to decoding, and decodeBase64Mes throws if data is empty; any
        // other code becomes a service exception built from the bank's msg and code.
        if ("SUBMIT_SUCCESS".equals(code)) {
            String message = CommonUtils.decodeBase64Mes(data);
            logger.info("银行接口响应报文："+message);
            return message;
        }
        else {
            throw EBExceiptionUtil.serviceException(msg,code);
        }
    }

}
