// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.services.receipt;

public class DownloadTaskService {
}
