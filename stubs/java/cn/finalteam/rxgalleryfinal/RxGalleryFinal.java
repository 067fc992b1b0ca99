// Stand-in for RxGalleryFinal: opens the system's image picker to pick one image, from a headless
// fragment added to the calling activity, which receives the picker's answer and posts it to
// RxBus.getDefault() as an ImageRadioResultEvent with the picked image's file path. The
// subscriber gets it, and with crop on the RxGalleryListener's listener gets the path in
// cropAfter. No cropping is done: the path is the picked file's.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import stubs.pickers.PickedImageFiles;

public class RxGalleryFinal {

    private final Context mContext;
    private boolean mCrop;
    private int mSelectedAspectRatio;
    private AspectRatio[] mAspectRatios;
    private ImageLoaderType mImageLoaderType;
    private RxBusResultDisposable<ImageRadioResultEvent> mSubscriber;

    private RxGalleryFinal(Context context) {
        mContext = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Images are the only media the stand-in picks. */
    public RxGalleryFinal image() {
        return this;
    }

    /** Picking one image is the only mode the stand-in has. */
    public RxGalleryFinal radio() {
        return this;
    }

    /** Kept only: no cropping is done. */
    public RxGalleryFinal cropAspectRatioOptions(int selected, AspectRatio... ratios) {
        mSelectedAspectRatio = selected;
        mAspectRatios = ratios;
        return this;
    }

    /** The picked image's path then also goes to the RxGalleryListener's cropAfter. */
    public RxGalleryFinal crop() {
        mCrop = true;
        return this;
    }

    /** Kept only: the system picker shows the images. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        mImageLoaderType = type;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        mSubscriber = subscriber;
        return this;
    }

    /**
     * Makes this opening's subscriber (then, with crop on, the cropAfter hand-off) the receivers
     * of the next RxBus result, and has a PickerFragment added to the calling activity start the
     * system picker for one image.
     */
    public void openGallery() {
        List<RxBusResultDisposable<?>> subscribers = new ArrayList<>();
        if (mSubscriber != null) {
            subscribers.add(mSubscriber);
        }
        if (mCrop) {
            subscribers.add(new CropAfterSubscriber());
        }
        RxBus.getDefault().setResultSubscribers(subscribers.toArray(new RxBusResultDisposable<?>[0]));
        PickerFragment picker = new PickerFragment();
        ((Activity) mContext).getFragmentManager().beginTransaction().add(picker, PickerFragment.TAG).commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        picker.startActivityForResult(intent, PickerFragment.REQUEST_PICK);
    }

    /**
     * Headless fragment of one opening: gets the picker's answer (the activity's own
     * onActivityResult is not involved), posts the picked image's file path to RxBus and removes
     * itself. A cancelled or unreadable pick posts nothing.
     */
    public static class PickerFragment extends Fragment {
        static final String TAG = "rxgalleryfinal.picker";
        static final int REQUEST_PICK = 1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            String path = PickedImageFiles.path(getActivity(), data.getData());
            if (path != null) {
                MediaBean picked = new MediaBean();
                picked.setOriginalPath(path);
                RxBus.getDefault().post(new ImageRadioResultEvent(picked));
            }
        }
    }

    /** Passes the picked image's path to the listener set on RxGalleryListener, if any. */
    private static class CropAfterSubscriber extends RxBusResultDisposable<ImageRadioResultEvent> {
        @Override
        protected void onEvent(ImageRadioResultEvent event) {
            IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
            if (listener != null) {
                listener.cropAfter(event.getResult().getOriginalPath());
            }
        }
    }
}
