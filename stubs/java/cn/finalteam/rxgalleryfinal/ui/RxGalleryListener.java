// Stand-in for RxGalleryFinal's RxGalleryListener: holds the app-wide listener for cropped images.
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryListener {

    private static final RxGalleryListener INSTANCE = new RxGalleryListener();

    private IRadioImageCheckedListener mRadioImageCheckedListener;

    private RxGalleryListener() {
    }

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    /** Replaces any earlier listener. */
    public void setRadioImageCheckedListener(IRadioImageCheckedListener listener) {
        mRadioImageCheckedListener = listener;
    }

    public IRadioImageCheckedListener getRadioImageCheckedListener() {
        return mRadioImageCheckedListener;
    }
}
