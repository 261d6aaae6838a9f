// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current request's bank login and customer, and the values saved for each bank login. The host
 * fills both.
 */
public class RequestContextUtils {
    private static final Map<String, Map<String, String>> bankParameters = new ConcurrentHashMap<>();
    private static volatile RequestContextUtils requestContext = new RequestContextUtils(null, null);
    private final String bankLoginID;
    private final String customId;

    private RequestContextUtils(String bankLoginID, String customId) {
        this.bankLoginID = bankLoginID;
        this.customId = customId;
    }

    public static void setRequestContext(String bankLoginID, String customId) {
        requestContext = new RequestContextUtils(bankLoginID, customId);
    }

    public static RequestContextUtils getRequestContext() {
        return requestContext;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public static String getCustomId() {
        return requestContext.customId;
    }

    public static void saveBankParameters(String bankLoginID, Map<String, String> values) {
        bankParameters.put(bankLoginID, new HashMap<>(values));
    }

    public static String getBankParameterValue(String name) {
        return getBankParameterValue(requestContext.bankLoginID, name);
    }

    public static String getBankParameterValue(String bankLoginID, String name) {
        return bankParameters.getOrDefault(bankLoginID, Map.of()).get(name);
    }
}
