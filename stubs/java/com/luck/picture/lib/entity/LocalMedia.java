// Stand-in for PictureSelector's LocalMedia: one picked file, by its path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String mPath;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
