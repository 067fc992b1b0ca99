// Stand-in for PictureSelector: opens the system's image picker for an activity and reads the
// picked files back from the result, as file paths (a content pick is copied into the cache).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import stubs.pickers.PickedImageFiles;

public final class PictureSelector {

    /** The app of the latest opening, whose cache takes the copies of content picks. */
    private static Context sContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /**
     * The files of a picker result: each item of the result's ClipData, or else its data Uri,
     * by the path PickedImageFiles gives; a content Uri that can't be read is left out. No result
     * gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addMedia(result, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addMedia(result, data.getData());
        }
        return result;
    }

    private static void addMedia(List<LocalMedia> result, Uri uri) {
        String path = PickedImageFiles.path(sContext, uri);
        if (path != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            result.add(media);
        }
    }
}
