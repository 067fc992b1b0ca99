// Stand-in for RxGalleryFinal's FilenameUtils: the name and extension parts of a path or URL.
package cn.finalteam.rxgalleryfinal.utils;

public class FilenameUtils {

    private FilenameUtils() {
    }

    /** The part after the last '/' or '\'; null for null. */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(lastSeparator(path) + 1);
    }

    /** The part of the name after its last '.', or "" when the name has none; null for null. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > lastSeparator(path) ? path.substring(dot + 1) : "";
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }
}
