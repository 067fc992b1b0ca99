/*
 * Shows an editable list of income rows for one organization, one date and one shop-hours choice,
 * and posts the rows back to the server. onCreate wires the top bar, the date, organization and
 * shop-hours pickers, then calls getOrganizations, which picks a default organization and calls
 * query. query loads the rows into kajiList and the choices into canbieList, then render builds
 * one ListItemViewHolder per row. Each holder writes edits straight into its row's JsonObject and
 * calls statistics to refresh the totals. The save button reads those same JsonObjects to build
 * CrdeptacctEntity objects for addCrdeptacctdevice.
 */
package cn.taltetix.bm.ui.finance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.CrdeptacctEntity;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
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
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

@Route(path = "/finance/qiansouluru")
public class QiansouluruActivity extends BaseActivity {

    @BindView(R.id.AcItemDescTextView)
    TextView AcItemDescTextView;
    @BindView(R.id.level01_button)
    QMUIRoundButton level01_button;
    @BindView(R.id.level01_button_wrap)
    FrameLayout level01_button_wrap;
    @BindView(R.id.canbiao_button)
    QMUIRoundButton canbiao_button;
    @BindView(R.id.canbiao_button_wrap)
    FrameLayout canbiao_button_wrap;
    @BindView(R.id.start_time_button)
    QMUIRoundButton start_time_button;
    @BindView(R.id.start_time_button_wrap)
    FrameLayout start_time_button_wrap;
    @BindView(R.id.Charge_total_edit_text)
    TextView Charge_total_edit_text;
    @BindView(R.id.RenNum_total_TextView)
    TextView RenNum_total_TextView;
    @BindView(R.id.RenNum_total_edit_text)
    TextView RenNum_total_edit_text;
    @BindView(R.id.wrap_view)
    LinearLayout warp_view;

    @BindView(R.id.yuemotiaozheng_radio_button)
    RadioButton yuemotiaozheng_radio_button;
    @BindView(R.id.feiyongluru_radio_button)
    RadioButton feiyongluru_radio_button;


    /**
     * Date sent to query; it starts as the current moment and is replaced by the date picker.
     */
    DateTime startDateTime;
    /**
     * Chosen top-level organization as a name and code pair; it stays null until getOrganizations
     * or onActivityResult fills it, and getClnCode reads its code.
     */
    JsonObject selectLevel1;
    /**
     * Chosen entry of canbieList; renderShopHoursText copies its code into shCode.
     */
    JsonObject shopHoursJsonObject;

    /**
     * Raw organizations array from the server; getLevel1 keeps only the entries whose pid is 0.
     */
    JsonArray organizations;
    List<JsonObject> level1;
    /**
     * Rows returned by query. The row views hold these same objects, so edits made in the form
     * land here, and statistics sums them and the save button sends them.
     */
    List<JsonObject> kajiList;
    /**
     * Shop-hours choices. They are filled from the first query response that has any, are not
     * refreshed after that, and also back the popup adapter.
     */
    List<JsonObject> canbieList;
    /**
     * -1 means no shop-hours choice. Otherwise it mirrors the code of shopHoursJsonObject, is sent
     * with every query and is saved on every entity.
     */
    Integer shCode = -1;
    /**
     * Built on the first tap of canbiao_button and reused afterwards.
     */
    private QMUIListPopup mCanbieListPopup;

    @Override
    public int getContentViewId() {
        return R.layout.activity_qiansouluru;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startDateTime = new DateTime();

        mTopBar.setTitle("签售收入录入");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QiansouluruActivity.this.finish();
            }
        });

        // The two radio buttons act as one pair: checking one unchecks the other, and unchecking
        // one checks the other. The chain stops after one step, because setChecked on a button
        // already in that state fires no change event.
        feiyongluru_radio_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yuemotiaozheng_radio_button.setChecked(false);
                } else {
                    yuemotiaozheng_radio_button.setChecked(true);
                }
            }
        });

        yuemotiaozheng_radio_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    feiyongluru_radio_button.setChecked(false);
                } else {
                    feiyongluru_radio_button.setChecked(true);
                }
            }
        });

        // Builds one entity for each row with a non-empty Charge and posts them all in one call.
        // Nothing is sent while kajiList is null or when every Charge is empty.
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(view -> {
            if (kajiList != null) {

                List<CrdeptacctEntity> alist = new ArrayList<>();
                for (JsonObject jsonObject : kajiList) {

                    String DeptID = jsonElementToString(jsonObject.get("DeptID"));
                    String AcItemCode = jsonElementToString(jsonObject.get("AcItemCode"));

                    // When yuemotiaozheng_radio_button is checked, every row is saved under the
                    // same item code, replacing the code that row came with.
                    if (yuemotiaozheng_radio_button.isChecked()) {
                        AcItemCode = "902"; //月末调整
                    }

                    String PayMentTpCode = jsonElementToString(jsonObject.get("PayMentTpCode"));
                    String Note = jsonElementToString(jsonObject.get("Note"));
                    String Charge = jsonElementToString(jsonObject.get("Charge"));
                    String AcSysDate = jsonElementToString(jsonObject.get("AcSysDate"));
                    String RenNum = jsonElementToString(jsonObject.get("RenNum"));
                    String DeviceCode = jsonElementToString(jsonObject.get("DeviceCode"));
                    String id = jsonElementToString(jsonObject.get("id"));

                    // The Charge watcher stores "0" instead of an empty string. So the only rows
                    // left out are those whose Charge was empty from the server and never edited.
                    if (StringUtils.isEmpty(Charge)) {
                        continue;
                    }

                    CrdeptacctEntity entity = new CrdeptacctEntity();

                    // An empty id is sent as null; any other id must parse as an int, or
                    // Integer.parseInt throws.
                    if (StringUtils.isEmpty(id)) {
                        entity.setId(null);
                    } else {
                        entity.setId(Integer.parseInt(id));
                    }

                    entity.setTempid(0);
                    entity.setDeptid(DeptID);
                    entity.setAcitemcode(AcItemCode);
                    entity.setPaymenttpcode(PayMentTpCode);
                    entity.setNote(Note);
                    entity.setCharge(new BigDecimal(Charge));
                    entity.setAcdate(new Date());
                    // Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
                    // IllegalArgumentException otherwise. Likewise, new BigDecimal below throws
                    // NumberFormatException when RenNum is empty or not a number.
                    entity.setAcsysdate(Timestamp.valueOf(AcSysDate));
                    // shCode comes from the current shop-hours choice, not from the row.
                    entity.setShophourscode(shCode);
                    entity.setAcitemkind(0);
                    if (yuemotiaozheng_radio_button.isChecked()) {
                        entity.setBilltpitemcode(AcItemCode);
                    }
                    entity.setPostkind(0);
                    entity.setSourcecode("");
                    entity.setRennum(new BigDecimal(RenNum));
                    entity.setIspzdoned(0);
                    // The device reading is set to the same value as Charge.
                    entity.setDevicereadnum(new BigDecimal(Charge));
                    entity.setDevicecode(DeviceCode);

                    alist.add(entity);

                }

                if (alist.size() > 0) {

                    addCrdeptacctdevice(alist);
                }
            }
        });


        // The first label uses zero-padded yyyy-MM-dd, while labels set by the picker below are
        // not padded.
        start_time_button.setText(startDateTime.toString("yyyy-MM-dd"));
        start_time_button.setOnClickListener(view -> {

            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date from Calendar, not on startDateTime.
            DatePickerDialog dialog = new DatePickerDialog(self, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                    // DatePicker months are zero-based, hence month + 1. The parts are joined
                    // without zero padding, and the same string is both parsed by DateTime and
                    // shown on the button.
                    String s = year + "-" + (month + 1) + "-" + dayOfMonth;

                    startDateTime = new DateTime(s);
                    start_time_button.setText(s);

                    // Choosing a date reloads the rows for that date.
                    QiansouluruActivity.this.query();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            dialog.show();
        });

        level01_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the organization selector with request code 1; onActivityResult handles
                // its reply.
                ARouter.getInstance().build("/sys/select/org").withInt("kind", 1).withInt("single", 0).navigation(QiansouluruActivity.this.self, 1);
            }
        });

        canbiao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is bound to whichever canbieList object exists at the first tap, so
                // query has to have filled it by then.
                initCanbieListPopupIfNeed();
                mCanbieListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mCanbieListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mCanbieListPopup.show(view);
            }
        });

        // Starts the load chain: organizations, then the default organization, then query.
        getOrganizations();

    }

    /**
     * Recomputes the totals over all of kajiList after every edit, adding only values that pass
     * isNumeric. For example, Charge values "10", "2.5" and "abc" give 12.5. The unit label beside
     * the count total comes from the last row. Totals are shown as double text, so a whole sum
     * appears as 3.0, and an empty list shows 0.0.
     */
    private void statistics() {
        double RenNum_total = 0;
        double Charge_total = 0;
        String RenNum_total_FeeUnitDes = "";
        for (JsonObject jsonObject : kajiList) {
            String DeptID = jsonElementToString(jsonObject.get("DeptID"));
            String AcItemCode = jsonElementToString(jsonObject.get("AcItemCode"));
            String PayMentTpCode = jsonElementToString(jsonObject.get("PayMentTpCode"));
            String Note = jsonElementToString(jsonObject.get("Note"));
            String Charge = jsonElementToString(jsonObject.get("Charge"));
            String AcSysDate = jsonElementToString(jsonObject.get("AcSysDate"));
            String RenNum = jsonElementToString(jsonObject.get("RenNum"));
            String DeviceCode = jsonElementToString(jsonObject.get("DeviceCode"));
            String id = jsonElementToString(jsonObject.get("id"));
            String FeeUnitDes = jsonElementToString(jsonObject.get("FeeUnitDes"));
            RenNum_total_FeeUnitDes = FeeUnitDes;
            if (isNumeric(RenNum)) {
                RenNum_total += Double.parseDouble(RenNum);
            }
            if (isNumeric(Charge)) {
                Charge_total += Double.parseDouble(Charge);
            }
        }
        RenNum_total_edit_text.setText(RenNum_total + "");
        RenNum_total_TextView.setText(RenNum_total_FeeUnitDes);

        Charge_total_edit_text.setText(Charge_total + "");
    }

    /**
     * Accepts an optional leading minus, digits and an optional fraction, so "12", "-3" and "4.50"
     * pass. Null or empty input returns false before the regex runs.
     */
    private boolean isNumeric(String RenNum) {

        if (StringUtils.isEmpty(RenNum)) {
            return false;
        } else {

            return RenNum.matches("-[0-9]+(.[0-9]+)?|[0-9]+(.[0-9]+)?");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any OK result is treated as a reply from the organization
        // selector: its name and codes extras replace selectLevel1, and the rows are reloaded.
        if (resultCode == -1) {

            String name = data.getStringExtra("name");
            String codes = data.getStringExtra("codes");

            selectLevel1 = new JsonObject();
            selectLevel1.addProperty("name", name);
            selectLevel1.addProperty("code", codes);
            renderOrgText();
            query();
        }
    }

    /**
     * On success it keeps a selection that already exists, or else takes the first top-level
     * organization, then shows it and calls query. Errors are ignored, so no query runs in that
     * case.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations()
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject result) {
                        organizations = jsonElementToArray(result.get("organizations"));
                        level1 = QiansouluruActivity.this.getLevel1();

                        if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                            selectLevel1 = level1.get(0);
                        }
                        QiansouluruActivity.this.renderOrgText();
                        QiansouluruActivity.this.query();
                    }

                    @Override
                    public void error(String error) {
                        showFailMsg(error);
                    }
                });
    }

    /**
     * Top-level organizations are those whose pid is 0, kept in server order.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();

        for (JsonElement one : organizations) {
            JsonObject object = jsonElementToJsonObject(one);
            Integer pid = jsonElementToInteger(object.get("pid"));
            if (pid == 0) {
                level1.add(object);
            }
        }

        return level1;
    }


    /**
     * Rebuilds the whole form: it clears the container and inflates one row view for each kajiList
     * entry, each with a 10dp bottom margin. The holder is not stored; the listeners it attaches
     * are what keep it alive with its view.
     */
    public void render() {
        warp_view.removeAllViews();

        int size = kajiList.size();
        for (int i = 0; i < size; i++) {


            View view = getLayoutInflater().inflate(R.layout.qiansouluru_list_item, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
            new ListItemViewHolder(view, kajiList.get(i));
            warp_view.addView(view, layoutParams);
        }
    }

    /**
     * Binds one row view to one kajiList entry and pushes each edit back into that entry.
     */
    class ListItemViewHolder {
        @BindView(R.id.RenNum_edit_text)
        EditText RenNum_edit_text;
        @BindView(R.id.RenNum_TextView)
        TextView RenNum_TextView;
        @BindView(R.id.Charge_edit_text)
        EditText Charge_edit_text;
        @BindView(R.id.Note_edit_text)
        EditText Note_edit_text;
        @BindView(R.id.typeNameTextView)
        TextView typeNameTextView;


        public ListItemViewHolder(View view, JsonObject jsonObject) {

            ButterKnife.bind(this, view);
            // The row object is also kept as the view's tag.
            view.setTag(jsonObject);

            String FeeUnitDes = jsonElementToString(jsonObject.get("FeeUnitDes"));
            String RenNum = jsonElementToString(jsonObject.get("RenNum"));
            String Charge = jsonElementToString(jsonObject.get("Charge"));
            String Note = jsonElementToString(jsonObject.get("Note"));
            String DeviceName = jsonElementToString(jsonObject.get("DeviceName"));
            String AcItemCode = jsonElementToString(jsonObject.get("AcItemCode"));
            String PayMentName = jsonElementToString(jsonObject.get("PayMentName"));

            // Each row sets the shared radio pair from its own AcItemCode, so after render the
            // pair shows the state of the last row.
            if ("902".equals(AcItemCode)) {
                feiyongluru_radio_button.setChecked(false);
                yuemotiaozheng_radio_button.setChecked(true);
            } else {

                feiyongluru_radio_button.setChecked(true);
                yuemotiaozheng_radio_button.setChecked(false);
            }

            RenNum_TextView.setText(FeeUnitDes);
            // Charge is shown with two decimals, so "12.5" becomes "12.50"; an empty Charge leaves
            // the field blank.
            if (!StringUtils.isEmpty(Charge)) {
                Charge_edit_text.setText(new DecimalFormat("0.00").format(Double.parseDouble(Charge)));
            }
            RenNum_edit_text.setText(RenNum);
            Note_edit_text.setText(Note);
            typeNameTextView.setText(PayMentName);

            // Watchers are added only after the initial setText calls, so filling the row neither
            // writes back nor recomputes totals. From here on, each change is stored into the row
            // object.
            RenNum_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String string = editable.toString();
                    if (StringUtils.isEmpty(string)) {
                        // A cleared field is stored as "0", so statistics and the save path still
                        // see a number.
                        jsonObject.addProperty("RenNum", "0");
                    } else {
                        jsonObject.addProperty("RenNum", string);
                    }
                    statistics();
                }
            });

            Charge_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String string = editable.toString();
                    if (StringUtils.isEmpty(string)) {
                        // As with RenNum, an empty Charge is stored as "0", which also keeps the
                        // row from being skipped on save.
                        jsonObject.addProperty("Charge", "0");
                    } else {
                        jsonObject.addProperty("Charge", string);
                    }
                    statistics();
                }
            });

            Note_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String string = editable.toString();
                    if (StringUtils.isEmpty(string)) {
                        jsonObject.addProperty("Note", "");
                    } else {
                        jsonObject.addProperty("Note", string);
                    }
                    // A note does not change any total, but statistics is called here in the same
                    // way.
                    statistics();
                }
            });

        }

        public void setAction() {

        }
    }

    /**
     * Posts the entities in one call. On success it shows a toast, then after 1000 ms returns
     * RESULT_OK to the caller and closes; on error it shows the message and stays open.
     */
    private void addCrdeptacctdevice(List<CrdeptacctEntity> alist) {
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().addCrdeptacct(alist).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                QiansouluruActivity.this.showToastMsg("发送数据成功");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(-1);
                        QiansouluruActivity.this.finish();
                    }
                }, 1000);
            }

            @Override
            public void error(String error) {
                QiansouluruActivity.this.showFailMsg(error);
            }
        });
    }

    /**
     * Loads the rows and shop-hours choices for getClnCode, startDateTime and shCode. On success
     * the order matters: kajiList is replaced, the header text comes from the first row, and
     * renderShopHoursText sets shCode. Only then does render build the rows, and statistics runs
     * last over the new rows.
     */
    final void query() {
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().spFeeInPutTbByOuther201(getClnCode(), startDateTime.toString("yyyy-MM-dd"), shCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                kajiList = jsonArrayToList(result.get("list"));
                if (kajiList.size() > 0) {

                    String AcItemDesc = jsonElementToString(kajiList.get(0).get("AcItemDesc"));
                    AcItemDescTextView.setText(AcItemDesc);
                }

                // canbieList is filled only once, so later responses keep the list the popup
                // adapter already holds.
                if (canbieList == null || canbieList.size() == 0) {

                    canbieList = jsonArrayToList(result.get("canbieList"));
                }

                if (canbieList.size() > 0) {
                    // With no choice made yet, the first entry becomes the default, even though
                    // the rows just loaded were fetched with shCode -1.
                    if (shCode == -1) {
                        shopHoursJsonObject = canbieList.get(0);
                    }
                }

                QiansouluruActivity.this.renderShopHoursText();

                QiansouluruActivity.this.render();
                QiansouluruActivity.this.dismissTipDialog();
                QiansouluruActivity.this.statistics();

            }

            @Override
            public void error(String error) {
                QiansouluruActivity.this.showFailMsg(error);
            }
        });
    }

    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {

            CommonAdapter canbieListAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, canbieList) {

                @Override
                public void convert(ViewHolder holder, JsonObject item, int position) {

                    holder.setText(R.id.text, jsonElementToString(item.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };

            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, canbieListAdapter);
            // The popup is 250dp by 200dp. Picking an item makes it the shop-hours choice, updates
            // shCode and reloads the rows.
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JsonObject jsonObject = jsonElementToJsonObject(canbieList.get(i));
                    shopHoursJsonObject = jsonObject;
                    mCanbieListPopup.dismiss();
                    QiansouluruActivity.this.renderShopHoursText();
                    QiansouluruActivity.this.query();
                }
            });
            mCanbieListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * At most one code is collected, so the ";" join returns that single code unchanged.
     */
    private String getClnCode() {

        List<String> clnCodes = new ArrayList<>();
        if (selectLevel1 != null) {

            clnCodes.add(jsonElementToString(selectLevel1.get("code")));
        }
        return StringUtils.join(clnCodes, ";");
    }

    /**
     * Shows the chosen organization's name, or the placeholder text when none is chosen.
     */
    private void renderOrgText() {
        if (selectLevel1 != null) {
            String level1name = jsonElementToString(selectLevel1.get("name"));
            level01_button.setText(level1name);
        } else {
            level01_button.setText("请选择");
        }
    }

    /**
     * This is the only place shCode changes, so it must run before query whenever the choice
     * changes.
     */
    private void renderShopHoursText() {
        if (shopHoursJsonObject != null) {
            String name = jsonElementToString(shopHoursJsonObject.get("name"));
            shCode = jsonElementToInteger(shopHoursJsonObject.get("code"));
            canbiao_button.setText(name);
        } else {
            canbiao_button.setText("请选择");
            shCode = -1;
        }
    }

}
