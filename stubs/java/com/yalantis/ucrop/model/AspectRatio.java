// Stand-in for uCrop's AspectRatio: a named crop ratio of x to y.
package com.yalantis.ucrop.model;

public class AspectRatio {

    private final String mTitle;
    private final float mX;
    private final float mY;

    public AspectRatio(String title, float x, float y) {
        mTitle = title;
        mX = x;
        mY = y;
    }
}
