// Stand-in for CityPicker: a dialog listing the located city, the hot cities and all cities, each
// under its own heading. Tapping a city closes the dialog and hands it to the listener with its
// position within its section; cancelling the dialog (back, or a tap outside) tells the listener.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a plain scrolling Dialog of city names under section headings and hands each tap or
 * cancel to the listener; unlike CityPicker, which shows a full-screen list with a search box and
 * a letter index bar and can locate the user, this stub has none of these.
 */
public class CityPicker {

    private static final int PADDING_DP = 12;

    private final FragmentActivity mActivity;
    private boolean mEnableAnimation;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities = new ArrayList<>();
    private List<City> mCities = new ArrayList<>();
    private OnPickListener mListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** When on, the dialog opens and closes with the platform's dialog animation. */
    public CityPicker enableAnimation(boolean enable) {
        mEnableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        mHotCities = cities;
        return this;
    }

    public CityPicker setCities(List<City> cities) {
        mCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        if (mLocatedCity != null) {
            addSection(dialog, list, "当前定位", Collections.<City>singletonList(mLocatedCity));
        }
        addSection(dialog, list, "热门城市", new ArrayList<City>(mHotCities));
        addSection(dialog, list, "全部城市", mCities);
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.addView(list);
        dialog.setContentView(scrollView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        if (mEnableAnimation && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.show();
    }

    private void addSection(final Dialog dialog, LinearLayout list, String heading, List<City> cities) {
        int padding = (int) (PADDING_DP * mActivity.getResources().getDisplayMetrics().density);
        TextView headingView = new TextView(mActivity);
        headingView.setText(heading);
        headingView.setTypeface(Typeface.DEFAULT_BOLD);
        headingView.setPadding(padding, padding, padding, padding / 2);
        list.addView(headingView);
        for (int i = 0; i < cities.size(); i++) {
            final int position = i;
            final City city = cities.get(i);
            TextView cityView = new TextView(mActivity);
            cityView.setText(city.getName());
            cityView.setPadding(padding * 2, padding / 2, padding, padding / 2);
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onPick(position, city);
                    }
                }
            });
            list.addView(cityView);
        }
    }
}
