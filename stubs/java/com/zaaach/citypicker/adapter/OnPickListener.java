// Stand-in for CityPicker's OnPickListener: told which city was picked, or that the picker was
// cancelled. The stand-in does no locating, so it never calls onLocate.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City city);

    void onLocate();

    void onCancel();
}
