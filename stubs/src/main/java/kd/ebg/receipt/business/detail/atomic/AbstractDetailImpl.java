// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.detail.atomic;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

/**
 * The host's side of a bank's detail query: it pages from getFirstPage, sends each packed request to
 * the current login's gateway and hands the reply to parse, until parse leaves the last page set.
 */
public abstract class AbstractDetailImpl implements IDetail {
    private int currentPage;
    private boolean lastPage;

    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(accNo, startDate, endDate);
        List<DetailInfo> details = new ArrayList<>();
        currentPage = getFirstPage();
        do {
            lastPage = true;
            details.addAll(parse(request, send(pack(request))).getDetails());
            currentPage++;
        } while (isSupportPage() && !lastPage);
        return details;
    }

    private String send(String request) {
        Charset charset = Charset.forName(EBContext.getContext().getCharsetName());
        String url = RequestContextUtils.getBankParameterValue("openProtocol").toLowerCase(Locale.ROOT) + "://"
                + RequestContextUtils.getBankParameterValue("openIp") + ":" + RequestContextUtils.getBankParameterValue("openPort");
        HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "text/xml; charset=" + charset.name())
                .POST(HttpRequest.BodyPublishers.ofString(request, charset)).build();
        try {
            return HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()
                    .send(httpRequest, HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }
}
