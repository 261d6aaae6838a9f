// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class FileStorageUtil {
    /**
     * The setting (a system property) naming the folder receipt files are kept under.
     */
    public static final String ROOT_PROPERTY = "ebg.receipt.file.root";

    /**
     * {root}/{bank version}/{account}/{date}, made if missing.
     */
    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        String root = System.getProperty(ROOT_PROPERTY, Paths.get(System.getProperty("java.io.tmpdir"), "ebg-receipt").toString());
        Path path = Paths.get(root, bankVersionId, accNo, date);
        try {
            return Files.createDirectories(path).toString();
        } catch (IOException e) {
            throw new ReceiptException(e.getMessage(), e);
        }
    }
}
