// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * The download lists the host saves for its tasks, here in memory.
 */
public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> details = new ConcurrentHashMap<>();

    public void save(long refId, List<DownloadListDetail> downloadListDetails) {
        details.put(refId, List.copyOf(downloadListDetails));
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return details.getOrDefault(refId, List.of());
    }
}
