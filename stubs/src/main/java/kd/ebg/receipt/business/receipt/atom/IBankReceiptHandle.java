// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;

/**
 * One step of the host's receipt pipeline: the host runs doBiz on a task the step matches, and stops
 * after a step whose isBreak is true.
 */
public interface IBankReceiptHandle extends IBankService {
    boolean match(BankReceiptHandleRequest request);

    BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request);

    boolean isBreak();
}
