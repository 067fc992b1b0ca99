// Stand-in for RxGalleryFinal's MediaBean: one picked image, by its file path.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String mOriginalPath;

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(String originalPath) {
        mOriginalPath = originalPath;
    }
}
