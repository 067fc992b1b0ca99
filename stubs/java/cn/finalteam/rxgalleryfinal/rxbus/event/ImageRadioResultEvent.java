// Stand-in for RxGalleryFinal's ImageRadioResultEvent: the one image picked in single-pick mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent {

    private final MediaBean mResult;

    public ImageRadioResultEvent(MediaBean result) {
        mResult = result;
    }

    public MediaBean getResult() {
        return mResult;
    }
}
