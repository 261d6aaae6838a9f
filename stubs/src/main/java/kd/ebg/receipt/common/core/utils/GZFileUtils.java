// Stand-in for the receipt host framework (no registry serves it).
package kd.ebg.receipt.common.core.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.ebg.egf.common.log.EBGLogger;

public class GZFileUtils {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(GZFileUtils.class);

    /**
     * Unpacks the zip into the folder, made if missing; false when the zip can't be read.
     */
    public static boolean unZipFiles(String zipPath, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            Files.createDirectories(Paths.get(destDir));
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                Path target = Paths.get(destDir, entry.getName());
                Files.createDirectories(entry.isDirectory() ? target : target.getParent());
                if (!entry.isDirectory()) {
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            logger.error("解压失败：{}", zipPath, e);
            return false;
        }
    }
}
