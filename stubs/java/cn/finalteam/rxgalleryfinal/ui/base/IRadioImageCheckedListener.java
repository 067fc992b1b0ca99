// Stand-in for RxGalleryFinal's IRadioImageCheckedListener: told the path of the image picked with
// crop on.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    void cropAfter(Object t);

    boolean isActivityFinish();
}
