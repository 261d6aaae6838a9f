// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

public class BankDetailRequest {
    private final Acnt acnt;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankDetailRequest(String accNo, LocalDate startDate, LocalDate endDate) {
        this.acnt = new Acnt(accNo);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Acnt getAcnt() {
        return acnt;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public static class Acnt {
        private final String accNo;

        public Acnt(String accNo) {
            this.accNo = accNo;
        }

        public String getAccNo() {
            return accNo;
        }
    }
}
