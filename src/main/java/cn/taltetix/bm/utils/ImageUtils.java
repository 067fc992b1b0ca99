package cn.taltetix.bm.utils;

import cn.taltetix.bm.common.Const;

/**
 * Turns stored file paths into URLs: images at the image server, exports at the Excel server.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return Const.IMAGE_SERVER_BASE_URL + path;
    }

    public static String getExcelUrl(String path) {
        return Const.EXCEL_SERVER_BASE_URL + path;
    }

    /**
     * A file picked on this device (an absolute path or a file URI) rather than a server path.
     */
    public static boolean isLocalUrl(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file:"));
    }
}
