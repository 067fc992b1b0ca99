/*
 * Loads the card-machine rows for an org, a day and a meal period, shows one editable row per
 * machine with running totals, and saves the rows that have a charge. onCreate sets today's date
 * and calls getOrganizations, which picks a top-level org unless one is already chosen and then
 * calls query. query fills kajiList, loads canbieList once, settles the meal period, draws the
 * rows and sums them. The date picker, the org picker result and the period popup each change one
 * parameter and call query again. Row edits go into the JsonObjects of kajiList, which both
 * statistics and save read.
 */
package cn.taltetix.bm.ui.finance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.CrdeptacctdeviceEntity;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * 卡机抄报登记: the card machines' sales (fee item 201) of an org, a day and a meal period, one row
 * per machine, saved as device records. Joins the pieces the code holds for this route
 * (spFeeInPutTbByDevice201, the kajiluru_list_item row, addCrdeptacctdevice) in the way of
 * QiansouluruActivity; the device editor opens these records in its 201 form.
 */
@Route(path = "/finance/kajiluru")
public class KajiluruActivity extends BaseActivity {

    @BindView(R.id.level01_button) QMUIRoundButton level01_button;
    @BindView(R.id.start_time_button) QMUIRoundButton start_time_button;
    @BindView(R.id.canbiao_button) QMUIRoundButton canbiao_button;
    @BindView(R.id.AcItemDescTextView) TextView AcItemDescTextView;
    @BindView(R.id.wrap_view) LinearLayout warp_view;
    @BindView(R.id.RenNum_total_edit_text) TextView RenNum_total_edit_text;
    @BindView(R.id.RenNum_total_TextView) TextView RenNum_total_TextView;
    @BindView(R.id.Charge_total_edit_text) TextView Charge_total_edit_text;

    /**
     * Sent as yyyy-MM-dd; set to today in onCreate.
     */
    DateTime startDateTime;
    /**
     * Either an organizations entry from the server or an object built from the picker's result;
     * only its code and name are read.
     */
    JsonObject selectLevel1;
    JsonObject shopHoursJsonObject;
    List<JsonObject> kajiList;
    List<JsonObject> canbieList;
    /**
     * -1 means no meal period has been chosen yet. The first query is sent with -1, and its answer
     * then sets the first period.
     */
    Integer shCode = -1;
    /**
     * Built once, the first time the period button is pressed.
     */
    private QMUIListPopup mCanbieListPopup;

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_luru;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDateTime = new DateTime();
        mTopBar.setTitle("卡机抄报登记");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(v -> save());

        start_time_button.setText(startDateTime.toString("yyyy-MM-dd"));
        start_time_button.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            // The picker always opens on today's date, not on the date already chosen.
            new DatePickerDialog(self, (view, year, month, dayOfMonth) -> {
                // DatePicker months start at 0, so 1 is added; the day and month are not
                // zero-padded.
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                startDateTime = new DateTime(date);
                start_time_button.setText(date);
                query();
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Opens the org picker with request code 1; its answer arrives in onActivityResult.
        level01_button.setOnClickListener(v -> ARouter.getInstance().build("/sys/select/org")
                .withInt("kind", 1)
                .withInt("single", 0)
                .navigation(self, 1));
        canbiao_button.setOnClickListener(v -> {
            // Does nothing until a query has loaded the meal periods.
            if (canbieList == null) {
                return;
            }
            initCanbieListPopupIfNeed();
            mCanbieListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mCanbieListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mCanbieListPopup.show(v);
        });
        getOrganizations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts, whatever the requestCode. The org is rebuilt from the "name" and
        // "codes" extras, which replaces the earlier choice.
        if (resultCode == RESULT_OK) {
            selectLevel1 = new JsonObject();
            selectLevel1.addProperty("name", data.getStringExtra("name"));
            selectLevel1.addProperty("code", data.getStringExtra("codes"));
            level01_button.setText(data.getStringExtra("name"));
            query();
        }
    }

    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                for (JsonElement org : jsonElementToArray(result.get("organizations"))) {
                    // Takes the first org with pid 0, and only when no org has been chosen yet; an
                    // org picked earlier is kept.
                    if (selectLevel1 == null && jsonElementToInteger(org.getAsJsonObject().get("pid")) == 0) {
                        selectLevel1 = org.getAsJsonObject();
                        level01_button.setText(jsonElementToString(selectLevel1.get("name")));
                    }
                }
                // Queries even when no org matched; query then sends an empty org code.
                query();
            }

            @Override
            public void error(String error) {
                showFailMsg(error);
            }
        });
    }

    final void query() {
        showLoadingMsg("加载数据中...");
        // An empty code is sent when no org is chosen.
        String clnCode = selectLevel1 == null ? "" : jsonElementToString(selectLevel1.get("code"));
        CrfeecodeService.getInstance().spFeeInPutTbByDevice201(clnCode, startDateTime.toString("yyyy-MM-dd"), shCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                kajiList = jsonArrayToList(result.get("list"));
                if (kajiList.size() > 0) {
                    // Shows the fee item's description from the first row; with no rows the old
                    // text stays.
                    AcItemDescTextView.setText(jsonElementToString(kajiList.get(0).get("AcItemDesc")));
                }
                // Loaded from the first answer only and kept after that, so the popup's adapter
                // keeps the same list.
                if (canbieList == null) {
                    canbieList = jsonArrayToList(result.get("canbieList"));
                }
                // Picks the first period only while shCode is still -1, so a period the user chose
                // stays chosen through later queries.
                if (canbieList.size() > 0 && shCode == -1) {
                    shopHoursJsonObject = canbieList.get(0);
                }
                if (shopHoursJsonObject != null) {
                    // Sets shCode from the chosen period. After a first load with -1, shCode
                    // becomes that period's code, and the next query sends it.
                    shCode = jsonElementToInteger(shopHoursJsonObject.get("code"));
                    canbiao_button.setText(jsonElementToString(shopHoursJsonObject.get("name")));
                }
                // Draws the rows before statistics, which reads kajiList to set the totals.
                render();
                dismissTipDialog();
                statistics();
            }

            @Override
            public void error(String error) {
                showFailMsg(error);
            }
        });
    }

    private void render() {
        // Removes the previous query's rows before drawing the new ones.
        warp_view.removeAllViews();
        for (JsonObject row : kajiList) {
            View view = getLayoutInflater().inflate(R.layout.kajiluru_list_item, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
            new ListItemViewHolder(view, row);
            warp_view.addView(view, params);
        }
    }

    /**
     * Sums RenNum and Charge over every row and sets the three total views. The unit shown is the
     * FeeUnitDes of the last row, or "" when there are no rows.
     */
    private void statistics() {
        BigDecimal renNumTotal = BigDecimal.ZERO;
        BigDecimal chargeTotal = BigDecimal.ZERO;
        String unit = "";
        for (JsonObject row : kajiList) {
            unit = jsonElementToString(row.get("FeeUnitDes"));
            renNumTotal = renNumTotal.add(number(jsonElementToString(row.get("RenNum"))));
            chargeTotal = chargeTotal.add(number(jsonElementToString(row.get("Charge"))));
        }
        RenNum_total_edit_text.setText(renNumTotal.toPlainString());
        RenNum_total_TextView.setText(unit);
        Charge_total_edit_text.setText(chargeTotal.toPlainString());
    }

    private static BigDecimal number(String text) {
        // Only plain decimals count. For the rows "3", "abc" and "2.50" the total is 5.50; "",
        // "1e3" and "12." each count as 0.
        return text.matches("-?[0-9]+(\\.[0-9]+)?") ? new BigDecimal(text) : BigDecimal.ZERO;
    }

    /** Rows with a charge become device records of the chosen meal period. */
    private void save() {
        // Nothing has loaded yet, so there is nothing to save.
        if (kajiList == null) {
            return;
        }
        List<CrdeptacctdeviceEntity> list = new ArrayList<>();
        for (JsonObject row : kajiList) {
            String charge = jsonElementToString(row.get("Charge"));
            // Skips a row whose charge is empty. A cleared charge field stores "0" (see
            // RowWatcher), so that row is still saved, with a charge of 0.
            if (StringUtils.isEmpty(charge)) {
                continue;
            }
            String id = jsonElementToString(row.get("id"));
            CrdeptacctdeviceEntity entity = new CrdeptacctdeviceEntity();
            // An empty id gives a null id for a new record; otherwise the stored record's id is
            // sent.
            entity.setId(StringUtils.isEmpty(id) ? null : Integer.parseInt(id));
            entity.setTempid(0);
            entity.setDeptid(jsonElementToString(row.get("DeptID")));
            entity.setAcitemcode(jsonElementToString(row.get("AcItemCode")));
            entity.setPaymenttpcode("");
            entity.setNote(jsonElementToString(row.get("Note")));
            entity.setCharge(new BigDecimal(charge));
            // The account date is the moment of saving, not the chosen startDateTime.
            entity.setAcdate(new Date());
            // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
            // IllegalArgumentException on anything else.
            entity.setAcsysdate(Timestamp.valueOf(jsonElementToString(row.get("AcSysDate"))));
            // Every record saved takes the currently chosen meal period.
            entity.setShophourscode(shCode);
            entity.setAcitemkind(0);
            entity.setPostkind(0);
            entity.setSourcecode("");
            entity.setRennum(new BigDecimal(jsonElementToString(row.get("RenNum"), "0")));
            entity.setIspzdoned(0);
            entity.setPerprice(new BigDecimal(jsonElementToString(row.get("FeeUnitPrice"), "0")));
            entity.setDevicecode(jsonElementToString(row.get("DeviceCode")));
            list.add(entity);
        }
        // Calls the server only when at least one row has a charge; otherwise save does nothing.
        if (list.size() > 0) {
            showLoadingMsg("加载数据中...");
            CrfeecodeService.getInstance().addCrdeptacctdevice(list).subscribe(new BmDefaultObserver() {
                @Override
                public void success(JsonObject result) {
                    showToastMsg("发送数据成功");
                    new Handler().postDelayed(() -> {
                        // After the one-second delay, the caller gets RESULT_OK and the screen
                        // finishes.
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                }

                @Override
                public void error(String error) {
                    showFailMsg(error);
                }
            });
        }
    }

    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, canbieList) {
                @Override
                public void convert(ViewHolder holder, JsonObject item, int position) {
                    holder.setText(R.id.text, jsonElementToString(item.get("name")));
                }
            };
            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            // The popup is 250 dp by 200 dp. Picking a period sets shCode and queries again, and
            // query then updates the button's text.
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), (parent, view, position, id) -> {
                shopHoursJsonObject = canbieList.get(position);
                shCode = jsonElementToInteger(shopHoursJsonObject.get("code"));
                mCanbieListPopup.dismiss();
                query();
            });
        }
    }

    /** One machine's row; edits go straight into the row object. */
    class ListItemViewHolder {
        @BindView(R.id.typeNameTextView) TextView typeNameTextView;
        @BindView(R.id.RenNum_edit_text) EditText RenNum_edit_text;
        @BindView(R.id.RenNum_TextView) TextView RenNum_TextView;
        @BindView(R.id.Charge_edit_text) EditText Charge_edit_text;
        @BindView(R.id.Note_edit_text) EditText Note_edit_text;

        ListItemViewHolder(View view, JsonObject row) {
            ButterKnife.bind(this, view);
            typeNameTextView.setText(jsonElementToString(row.get("DeviceName")));
            RenNum_TextView.setText(jsonElementToString(row.get("FeeUnitDes")));
            RenNum_edit_text.setText(jsonElementToString(row.get("RenNum")));
            String charge = jsonElementToString(row.get("Charge"));
            // Shows a stored charge with two decimals, so "12.5" appears as "12.50". An empty
            // charge leaves the field blank.
            if (!StringUtils.isEmpty(charge)) {
                Charge_edit_text.setText(new DecimalFormat("0.00").format(Double.parseDouble(charge)));
            }
            Note_edit_text.setText(jsonElementToString(row.get("Note")));
            // The watchers are added after the fields are filled, so filling them neither writes
            // to the row nor recomputes the totals.
            RenNum_edit_text.addTextChangedListener(new RowWatcher(row, "RenNum", "0"));
            Charge_edit_text.addTextChangedListener(new RowWatcher(row, "Charge", "0"));
            Note_edit_text.addTextChangedListener(new RowWatcher(row, "Note", ""));
        }
    }

    /** Writes a field's text into the row (blank → the given value) and recomputes the totals. */
    class RowWatcher implements TextWatcher {
        /**
         * The shared row object in kajiList that this watcher writes into.
         */
        final JsonObject row;
        final String key;
        /**
         * The value stored when the field is cleared: "0" for the number fields and "" for the
         * note.
         */
        final String blank;

        RowWatcher(JsonObject row, String key, String blank) {
            this.row = row;
            this.key = key;
            this.blank = blank;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the Charge field stores "0", not "", so save still includes this row.
            row.addProperty(key, StringUtils.isEmpty(s.toString()) ? blank : s.toString());
            // Recomputes the totals over all rows after every edit.
            statistics();
        }
    }
}
