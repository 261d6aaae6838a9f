// Stand-in for the receipt host framework (no registry serves it).
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Gives the text as given: the stand-in holds no translations.
     */
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
