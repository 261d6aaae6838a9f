// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    @Override
    public boolean isBreak() {
        return false;
    }
}
