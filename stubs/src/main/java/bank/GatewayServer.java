// Working replacement for the bank's open-platform gateway, which can't be had here; not the bank's code.
package bank;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Serves CebankQueryBillNumNewOp on a loopback port from a receipts file, for the one appId it knows.
 * Each line of the file is "account,yyyyMMdd,billNumber,kernelNum,amount"; lines starting with # are
 * skipped.
 */
public class GatewayServer implements AutoCloseable {
    private final List<String[]> receipts;
    private final String appId;
    private final HttpServer server;

    public GatewayServer(int port, Path receiptsFile, String appId) throws IOException {
        this.receipts = Files.readAllLines(receiptsFile).stream().filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.trim().split("\\s*,\\s*")).collect(Collectors.toList());
        this.appId = appId;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element reqPara;
        try {
            reqPara = new SAXBuilder().build(exchange.getRequestBody()).getRootElement().getChild("body").getChild("reqPara");
        } catch (JDOMException e) {
            throw new IOException(e);
        }
        JSONObject config = JSON.parseObject(decode(reqPara.getChildText("config")));
        Element status = new Element("status");
        if (appId.equals(config.getString("appID"))) {
            String data = answer(JSON.parseObject(decode(reqPara.getChildText("data")))).toJSONString();
            status.addContent(new Element("code").setText("SUBMIT_SUCCESS"));
            status.addContent(new Element("data").setText(Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8))));
        } else {
            status.addContent(new Element("code").setText("APPID_INVALID"));
            status.addContent(new Element("msg").setText("appId not registered: " + config.getString("appID")));
        }
        Element root = new Element("simulator").addContent(new Element("body").addContent(new Element("rspPara").addContent(status)));
        byte[] body = new XMLOutputter().outputString(new Document(root)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(JSONObject request) {
        JSONObject response = new JSONObject();
        if (!"CebankQueryBillNumNewOp".equals(request.getString("opName"))) {
            response.put("ret", ret("E0404", "operation not served: " + request.getString("opName")));
            return response;
        }
        String begin = request.getString("beginDate");
        String end = request.getString("endDate");
        BigDecimal beginAmt = new BigDecimal(request.getString("beginAmt"));
        BigDecimal endAmt = new BigDecimal(request.getString("endAmt"));
        List<JSONObject> matched = receipts.stream()
                .filter(r -> r[0].equals(request.getString("accountNo")) && r[1].compareTo(begin) >= 0 && r[1].compareTo(end) <= 0
                        && new BigDecimal(r[4]).compareTo(beginAmt) >= 0 && new BigDecimal(r[4]).compareTo(endAmt) <= 0)
                .map(r -> new JSONObject().fluentPut("accountNo", r[0]).fluentPut("transDate", r[1]).fluentPut("billNumber", r[2])
                        .fluentPut("kernelNum", r[3]).fluentPut("amount", r[4]))
                .collect(Collectors.toList());
        int from = Math.min(Integer.parseInt(request.getString("turnPageBeginPos")) - 1, matched.size());
        int to = Math.min(from + Integer.parseInt(request.getString("turnPageShowNum")), matched.size());
        response.put("ret", ret("0000", "success"));
        response.put("turnPageTotalNum", String.valueOf(matched.size()));
        response.put("opResultSet", matched.subList(from, to));
        return response;
    }

    private static JSONArray ret(String code, String message) {
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("retCode", code).fluentPut("retMsg", message));
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
