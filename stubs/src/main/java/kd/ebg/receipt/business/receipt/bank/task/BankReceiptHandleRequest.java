// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {
    private final long taskId;
    private final Integer taskStatus;
    private final String accNo;
    private final LocalDate transDate;
    private final String bankVersionId;
    private final String bankLoginId;

    public BankReceiptHandleRequest(long taskId, Integer taskStatus, String accNo, LocalDate transDate, String bankVersionId,
                                    String bankLoginId) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.accNo = accNo;
        this.transDate = transDate;
        this.bankVersionId = bankVersionId;
        this.bankLoginId = bankLoginId;
    }

    public long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
