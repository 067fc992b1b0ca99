/*
 * Keeps the user's chosen city in preferences and lets them pick a new one. getRegion fetches the
 * region list from the server, turns each entry into a City and hands the list to showCityPicker;
 * a pick saves name and code through setDefaultCity and posts a SelectedCityEvent so listeners can
 * reload. The getters fall back to the default city in Const when nothing was saved.
 */
package cn.taltetix.bm.common;

import cn.taltetix.bm.eventbus.SelectedCityEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityUtils {
    public static String[] getDefaultCity() {
        // Element 0 is the name and element 1 the id; with nothing saved it holds the defaults
        // from Const, the numeric code turned to text, e.g. 310000 becomes "310000".
        String[] defaultCity = {Prefs.getString("default_city_name", Const.DEFAULT_CITY_NAME), Prefs.getString("default_city_id", Const.DEFAULT_CITY_CODE + "")};
        return defaultCity;
    }

    public static String getDefaultCityName() {
        String defaultCityName = Prefs.getString("default_city_name", Const.DEFAULT_CITY_NAME);
        return defaultCityName;
    }

    public static String getDefaultCityId() {
        String defaultCityName = Prefs.getString("default_city_name", Const.DEFAULT_CITY_NAME);
        String defaultCityId = Prefs.getString("default_city_id", Const.DEFAULT_CITY_CODE + "");
        return defaultCityId;
    }

    /**
     * Writes both keys without checking either value and always returns true.
     */
    public static boolean setDefaultCity(String name, String id) {
        Prefs.putString("default_city_name", name);
        Prefs.putString("default_city_id", id);
        return true;
    }

    /**
     * Shows a loading message, then requests regions; on success the dialog is dismissed only
     * after the list is built, and on error showFailMsg is called and the picker never opens.
     */
    public static void getRegion(BaseActivity activity) {
        activity.showLoadingMsg("加载数据中...");
        GoodsService.getInstance().getRegion().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                // Expects a "region" array whose items carry name, province, id and pinyin; the
                // City constructor takes them in the order name, province, pinyin, id.
                JsonArray r = JsonUtils.jsonElementToArray(result.get("region"));

                List<City> data = new ArrayList<>();
                for (JsonElement e : r) {
                    JsonObject json = JsonUtils.jsonElementToJsonObject(e);
                    String name = JsonUtils.jsonElementToString(json.get("name"));
                    String province = JsonUtils.jsonElementToString(json.get("province"));
                    String id = JsonUtils.jsonElementToString(json.get("id"));
                    String pinyin = JsonUtils.jsonElementToString(json.get("pinyin"));

                    data.add(new City(name, province, pinyin, id));
                }
                activity.dismissTipDialog();
                showCityPicker(data, activity);
            }

            @Override
            public void error(String msg) {
                activity.showFailMsg(msg);
            }
        });

    }

    /**
     * The hot-city list and the located city are fixed values, independent of the fetched data;
     * only the main list comes from data.
     */
    public static void showCityPicker(List<City> data, BaseActivity activity) {
        List<HotCity> hotCities = new ArrayList<>();

        hotCities.add(new HotCity("北京", "北京", "110000"));
        hotCities.add(new HotCity("上海", "上海", "310000"));
        hotCities.add(new HotCity("广州", "广东", "440100"));
        hotCities.add(new HotCity("深圳", "广东", "440300"));
        hotCities.add(new HotCity("杭州", "浙江", "330100"));
        CityPicker.from(activity)                //activity或者fragment
                .enableAnimation(true)    //启用动画效果
                .setLocatedCity(new LocatedCity("上海", "上海", "310000"))  //APP自身已定位的城市
                .setHotCities(hotCities)
                .setCities(data)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City city) {
                        // Stores the picked city's name and code before posting the event, so
                        // subscribers reading the preferences already see the new city.
                        setDefaultCity(city.getName(), city.getCode());
                        EventBus.getDefault().post(new SelectedCityEvent());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

}
