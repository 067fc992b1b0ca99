// Stand-in for RxGalleryFinal: opens the system's image picker to pick one image. The picked
// image comes back as an ImageRadioResultEvent posted to RxBus.getDefault() by whatever receives
// the picker's result; the subscriber gets it, and with crop on the RxGalleryListener's listener
// gets the image's path in cropAfter. No cropping is done: the path is the picked file's.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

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
     * of the next RxBus result, and starts the system picker for one image.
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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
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
