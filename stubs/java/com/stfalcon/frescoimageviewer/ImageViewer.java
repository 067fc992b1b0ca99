// Stand-in for FrescoImageViewer's ImageViewer: a full-screen dialog showing one image of a list
// at a time, loaded with Picasso. A swipe left or a tap on the right half shows the next image; a
// swipe right or a tap on the left half shows the previous one.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewer {

    private final Builder<?> mBuilder;
    private final Dialog mDialog;
    private final ImageView mImageView;
    private int mPosition;

    private ImageViewer(Builder<?> builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        mImageView = new ImageView(context);
        mImageView.setBackgroundColor(Color.BLACK);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - mDownX;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    boolean next = Math.abs(dx) > slop ? dx < 0 : event.getX() >= v.getWidth() / 2f;
                    showImage(next ? mPosition + 1 : mPosition - 1);
                }
                return true;
            }
        });
        mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(mImageView);
    }

    /** Shows the image at the position; a position past either end is ignored. */
    private void showImage(int position) {
        if (position < 0 || position >= mBuilder.mItems.size()) {
            return;
        }
        mPosition = position;
        Picasso.with(mBuilder.mContext).load(mBuilder.formatAt(position)).into(mImageView);
    }

    private void show() {
        showImage(mBuilder.mStartPosition);
        mDialog.show();
    }

    public static class Builder<T> {
        private final Context mContext;
        private final List<T> mItems;
        private int mStartPosition;
        private Formatter<T> mFormatter;

        public Builder(Context context, List<T> items) {
            mContext = context;
            mItems = items;
        }

        public Builder<T> setStartPosition(int position) {
            mStartPosition = position;
            return this;
        }

        /** Turns an item into the URL to load; without one, the item's toString is loaded. */
        public Builder<T> setFormatter(Formatter<T> formatter) {
            mFormatter = formatter;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.show();
            return viewer;
        }

        private String formatAt(int position) {
            T item = mItems.get(position);
            return mFormatter != null ? mFormatter.format(item) : String.valueOf(item);
        }
    }

    public interface Formatter<T> {
        String format(T t);
    }
}
