// Stand-in for CityPicker's City: a city the picker lists and hands back when picked.
package com.zaaach.citypicker.model;

public class City {

    private final String mName;
    private final String mProvince;
    private final String mPinyin;
    private final String mCode;

    public City(String name, String province, String pinyin, String code) {
        mName = name;
        mProvince = province;
        mPinyin = pinyin;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }
}
