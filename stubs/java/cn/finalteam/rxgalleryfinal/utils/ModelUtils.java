// Stand-in for RxGalleryFinal's ModelUtils: holds the gallery's debug-logging switch.
package cn.finalteam.rxgalleryfinal.utils;

public class ModelUtils {

    private static boolean sDebugModel;

    private ModelUtils() {
    }

    public static void setDebugModel(boolean debugModel) {
        sDebugModel = debugModel;
    }
}
