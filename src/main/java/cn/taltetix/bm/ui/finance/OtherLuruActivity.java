/*
 * Loads one day's fee rows for a selected top-level organization from CrfeecodeService, shows each
 * row as an editable card, keeps running totals, and posts the edited rows back as
 * CrdeptacctEntity records. onCreate wires the buttons and calls getOrganizations, which picks a
 * default organization and runs the first query. Any later change of organization, date, mode
 * radio or shop-hours entry runs query again. query replaces kajiList, rebuilds the cards through
 * render and refreshes the totals through statistics. Card text watchers write edits straight into
 * the JsonObjects in kajiList, so the save button and statistics both read the edited values from
 * that shared list.
 */
package cn.taltetix.bm.ui.finance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * 其他费用录入
 */
@Route(path = "/finance/otherluru")
public class OtherLuruActivity extends BaseActivity {

    @BindView(R.id.wrap_view) LinearLayout warp_view;

    @BindView(R.id.level01_button) QMUIRoundButton level01_button;
    @BindView(R.id.level01_button_wrap) FrameLayout level01_button_wrap;
    @BindView(R.id.start_time_button) QMUIRoundButton start_time_button;
    @BindView(R.id.start_time_button_wrap) FrameLayout start_time_button_wrap;
    @BindView(R.id.yuemotiaozheng_radio_button) RadioButton yuemotiaozheng_radio_button;
    @BindView(R.id.feiyongluru_radio_button) RadioButton feiyongluru_radio_button;
    @BindView(R.id.RenNum_total_edit_text) TextView RenNum_total_edit_text;
    @BindView(R.id.RenNum_total_TextView) TextView RenNum_total_TextView;
    @BindView(R.id.Charge_total_edit_text) TextView Charge_total_edit_text;
    /**
     * Rows of the current query result. Each card's watchers change these objects in place, and
     * save reads them back. The list is null until the first query succeeds.
     */
    List<JsonObject> kajiList;
    List<JsonObject> canbieList;
    /**
     * Day sent to the query as yyyy-MM-dd. It starts as the current moment and is replaced when a
     * date is picked.
     */
    DateTime startDateTime;
    JsonArray organizations;
    List<JsonObject> level1;
    /**
     * Code of the chosen shop-hours entry, or -1 while none is chosen. query picks the first entry
     * only while this is -1, so after the first successful query that choice is kept across
     * reloads.
     */
    Integer shCode = -1;
    private QMUIListPopup mCanbieListPopup;
    JsonObject shopHoursJsonObject;
    /**
     * Chosen top-level organization, held as a name and code pair. Its code is the only value
     * getClnCode sends.
     */
    JsonObject selectLevel1;
    /**
     * Mode filter sent to the query: -1 while the fee-entry radio is checked, 902 while the other
     * radio is checked.
     */
    String feeCode = "-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDateTime = new DateTime();
        mTopBar.setTitle("其他费用登记");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saves by turning every row of kajiList with a non-empty Charge into an entity and
        // posting the batch. Nothing happens before the first query fills kajiList. A cleared
        // charge field is not skipped, because its watcher stores 0 rather than an empty string.
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(view -> {
            if(kajiList != null) {
                List<CrdeptacctEntity> crdeptacctEntities = new ArrayList<>();
                for (JsonObject element : kajiList) {
                    String DeptID = jsonElementToString(element.get("DeptID"));
                    String AcItemCode = jsonElementToString(element.get("AcItemCode"));
                    String PayMentTpCode = jsonElementToString(element.get("PayMentTpCode"));
                    String Note = jsonElementToString(element.get("Note"));
                    String Charge = jsonElementToString(element.get("Charge"));
                    String AcSysDate = jsonElementToString(element.get("AcSysDate"));
                    Integer ShopHoursCode = jsonElementToInteger(element.get("ShopHoursCode"));
                    String RenNum = jsonElementToString(element.get("RenNum"));
                    String DeviceCode = jsonElementToString(element.get("DeviceCode"));
                    String id = jsonElementToString(element.get("id"));

                    if(StringUtils.isEmpty(Charge)){
                        continue;
                    }

                    CrdeptacctEntity crdeptacctEntity = new CrdeptacctEntity();
                    // Rows without an id are sent with a null id; the others carry their parsed
                    // integer id.
                    if(StringUtils.isEmpty(id)){
                        crdeptacctEntity.setId(null);
                    }else {
                        crdeptacctEntity.setId(Integer.parseInt(id));
                    }
                    crdeptacctEntity.setTempid(0);
                    crdeptacctEntity.setDeptid(DeptID);
                    // In fee-entry mode the row's own item code is used. Otherwise the item code
                    // is forced to 902, and the row's code is kept as the bill item code further
                    // down.
                    if(feiyongluru_radio_button.isChecked()){
                        crdeptacctEntity.setAcitemcode(AcItemCode);
                    }else{
                        crdeptacctEntity.setAcitemcode("902");
                    }
                    crdeptacctEntity.setPaymenttpcode(PayMentTpCode);
                    crdeptacctEntity.setNote(Note);
                    // A charge that BigDecimal cannot parse, such as 12.3.4, shows a message and
                    // returns from the click handler. The whole batch is then dropped, including
                    // rows already converted.
                    try {
                        crdeptacctEntity.setCharge(new BigDecimal(Charge));
                    } catch (NumberFormatException e) {
                        showFailMsg("金额格式不正确");
                        return;
                    }
                    crdeptacctEntity.setAcdate(new Date());
                    // Timestamp.valueOf needs the JDBC form yyyy-mm-dd hh:mm:ss with optional
                    // fraction; any other AcSysDate text makes it throw IllegalArgumentException.
                    crdeptacctEntity.setAcsysdate(Timestamp.valueOf(AcSysDate));
                    crdeptacctEntity.setShophourscode(ShopHoursCode);
                    crdeptacctEntity.setAcitemkind(0);
                    if(!feiyongluru_radio_button.isChecked()){
                        crdeptacctEntity.setBilltpitemcode(AcItemCode);
                    }
                    crdeptacctEntity.setPostkind(0);
                    crdeptacctEntity.setSourcecode("");
                    if(!StringUtils.isEmpty(RenNum)){
                        crdeptacctEntity.setRennum(new BigDecimal(RenNum));
                    }
                    crdeptacctEntity.setIspzdoned(0);
                    // The device reading is filled with the same amount as the charge.
                    crdeptacctEntity.setDevicereadnum(new BigDecimal(Charge));
                    crdeptacctEntity.setDevicecode(DeviceCode);
                    crdeptacctEntities.add(crdeptacctEntity);
                }
                addCrdeptacct(crdeptacctEntities);
            }
        });

        // The label starts in yyyy-MM-dd form, but a picked date is shown unpadded, because the
        // picker values are joined as plain numbers.
        start_time_button.setText(startDateTime.toString("yyyy-MM-dd"));
        start_time_button.setOnClickListener(view -> {
            // The dialog always opens on today's date from Calendar, not on startDateTime.
            Calendar cal = Calendar.getInstance();
            new DatePickerDialog(self, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence the +1. Month 0 with day 5 gives the
                    // text year-1-5, which the Joda DateTime constructor parses as an ISO date
                    // before the query reruns.
                    String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    startDateTime = new DateTime(date);
                    start_time_button.setText(date);
                    query();
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        });
        //选择分店
        level01_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the organization picker with request code 1; its answer comes back through
                // onActivityResult.
                ARouter.getInstance().build("/sys/select/org")
                        .withInt("kind", 1)
                        .withInt("single",0)
                        .navigation(self,1);
            }
        });
        // Each radio recomputes feeCode from its own checked state and then reloads, so the rows
        // shown match the selected mode.
        feiyongluru_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(feiyongluru_radio_button.isChecked()) {
                    feeCode="-1";
                }else{
                    feeCode="902";
                }
                query();
            }
        });
        yuemotiaozheng_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yuemotiaozheng_radio_button.isChecked()) {
                    feeCode="902";
                }else{
                    feeCode="-1";
                }
                query();
            }
        });
        // Organizations must load first, because their callback picks the default organization
        // before the first query runs.
        getOrganizations();
    }

    /**
     * Sums the quantity and charge strings of every row into the three total views. Values that
     * fail isNumeric, such as an empty string or 1e3, add nothing. Quantities 2 and 3.5 give a
     * total of 5.5, and charges 10 and 20 show as 30.0 because a double is concatenated into the
     * text. The unit label takes the last row's FeeUnitDes, and stays empty when there are no
     * rows.
     */
    private void statistics(){
        double RenNum_total=0;
        double Charge_total=0;
        String FeeUnitDes = "";
        for(JsonObject element : kajiList) {
            String DeptID = jsonElementToString(element.get("DeptID"));
            String AcItemCode = jsonElementToString(element.get("AcItemCode"));
            String PayMentTpCode = jsonElementToString(element.get("PayMentTpCode"));
            String Note = jsonElementToString(element.get("Note"));
            String Charge = jsonElementToString(element.get("Charge"));
            String AcSysDate = jsonElementToString(element.get("AcSysDate"));
            String RenNum = jsonElementToString(element.get("RenNum"));
            String DeviceCode = jsonElementToString(element.get("DeviceCode"));
            String id = jsonElementToString(element.get("id"));
            String feeUnitDes = jsonElementToString(element.get("FeeUnitDes"));
            FeeUnitDes = feeUnitDes;
            if(isNumeric(RenNum)) {
                RenNum_total = RenNum_total + Double.parseDouble(RenNum);
            }
            if(isNumeric(Charge)) {
                Charge_total = Charge_total + Double.parseDouble(Charge);
            }
        }
        RenNum_total_edit_text.setText(RenNum_total+"");
        RenNum_total_TextView.setText(FeeUnitDes);
        Charge_total_edit_text.setText(Charge_total+"");
    }

    /**
     * Accepts only plain decimals with an optional leading minus: 12, -12 and 12.50 match, while
     * +3, .5, 12. and 1,000 do not. Empty or null input returns false before the regex runs.
     */
    private boolean isNumeric(String str){
        if(StringUtils.isEmpty(str)){
            return false;
        }
        Pattern pattern = Pattern.compile("-[0-9]+(\\.[0-9]+)?|[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if(!isNum.matches()){
            return false;
        }
        return true;
    }

    /**
     * 处理选择分店返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is handled, whatever its requestCode. The picker's codes extra is stored
        // under code and replaces the current organization, then the label and the rows refresh.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            String codes = data.getStringExtra("codes");
            selectLevel1=new JsonObject();
            selectLevel1.addProperty("name",name);
            selectLevel1.addProperty("code",codes);
            renderOrgText();
            query();
        }
    }
    /**
     * Fetches the organization tree and keeps the top-level entries. It defaults to the first of
     * them unless a selection has already arrived from the picker, then runs the first query. On
     * error it only shows a message, so no query runs.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                organizations = jsonElementToArray(result.get("organizations"));
                level1 = getLevel1();
                if(level1 != null && level1.size() >0 && selectLevel1 == null) {
                    selectLevel1 = level1.get(0);
                }
                renderOrgText();
                query();
            }
            @Override
            public void error(String error) {
                showFailMsg(error);
            }
        });
    }
    /**
     * Top-level entries are those whose pid is 0; they keep the order of the server array.
     */
    private List<JsonObject> getLevel1(){
        List<JsonObject> level1=new ArrayList<>();
        for (JsonElement org : organizations) {
            JsonObject organization = jsonElementToJsonObject(org);
            Integer orgPid= jsonElementToInteger(organization.get("pid"));
            if(orgPid == 0) {
                level1.add(organization);
            }
        }
        return level1;
    }
    /**
     * Rebuilds all cards from kajiList, discarding the old views and their watchers. Inflating
     * with a null parent drops the layout's own root params, so full width and a 10dp bottom
     * margin are set here. Each ListItemViewHolder is not stored; it stays reachable through the
     * listeners it registers on its card.
     */
    public void render() {
        warp_view.removeAllViews();
        int size = kajiList.size();
        int i = 0;
        while(i < size) {
            View view = getLayoutInflater().inflate(R.layout.kajiluru_list_item, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(self, 10));
            ListItemViewHolder listItemViewHolder=new ListItemViewHolder(view,kajiList.get(i));
            warp_view.addView(view, layoutParams);
            i++;
        }
    }
    /**
     * Posts the batch under a loading dialog. On success the activity returns RESULT_OK after a
     * 1000 ms delay, which leaves the toast visible. On error the screen stays open with the
     * edits.
     */
    private void addCrdeptacct(List<CrdeptacctEntity> crdeptacctEntityList){
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().addCrdeptacct(crdeptacctEntityList)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject result) {
                        showToastMsg("发送数据成功");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 1000);
                    }
                    @Override
                    public void error(String error) {
                        showFailMsg(error);
                    }
                });
    }
    /**
     * Binds one card to one row object and copies the card's edits back into that object.
     */
    class ListItemViewHolder {
        @BindView(R.id.typeNameTextView) TextView typeNameTextView;
        @BindView(R.id.Charge_edit_text) EditText Charge_edit_text;
        @BindView(R.id.Note_edit_text) EditText Note_edit_text;
        @BindView(R.id.RenNum_edit_text) EditText RenNum_edit_text;
        @BindView(R.id.RenNum_TextView) TextView RenNum_TextView;
        public ListItemViewHolder(View view, JsonObject jsonObject) {
            ButterKnife.bind(this, view);
            view.setTag(jsonObject);
            String FeeUnitDes = jsonElementToString(jsonObject.get("FeeUnitDes"));
            String RenNum = jsonElementToString(jsonObject.get("RenNum"));
            String Charge = jsonElementToString(jsonObject.get("Charge"));//费用金额
            String Note = jsonElementToString(jsonObject.get("Note"));
            String name = jsonElementToString(jsonObject.get("AcItemDesc"));
            String AcItemCode = jsonElementToString(jsonObject.get("AcItemCode"));
            // Every card sets the mode radios from its own row, so with mixed rows the last
            // rendered card decides which radio ends up checked. setChecked does not fire the
            // click listeners, so this does not start another query.
            if("902".equals(AcItemCode)) {
                feiyongluru_radio_button.setChecked(false);
                yuemotiaozheng_radio_button.setChecked(true);
            }else{
                feiyongluru_radio_button.setChecked(true);
                yuemotiaozheng_radio_button.setChecked(false);
            }
            RenNum_TextView.setText("");
            RenNum_edit_text.setText(RenNum);
            RenNum_edit_text.setHint("数量");
            // Charges are shown with two decimals, so 12.5 appears as 12.50; an empty charge
            // leaves the field blank.
            if(!StringUtils.isEmpty(Charge)) {
                DecimalFormat df2  = new DecimalFormat("0.00");
                Charge_edit_text.setText(df2.format(Double.parseDouble(Charge)));
            }
            Note_edit_text.setText(Note);

            typeNameTextView.setText(name);

            // The watchers are added only after the fields are filled, so the initial setText
            // calls neither write back nor recount. An emptied quantity is stored as 0.
            RenNum_edit_text.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable s) {
                    String s1 = s.toString();
                    if(StringUtils.isEmpty(s1)){
                        jsonObject.addProperty("RenNum", "0");
                    }else{
                        jsonObject.addProperty("RenNum", s1);
                    }
                    statistics();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

            });
            // An emptied charge is stored as 0, which the save handler then sends as a zero charge
            // instead of skipping the row.
            Charge_edit_text.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable s) {
                    String s1 = s.toString();
                    if(StringUtils.isEmpty(s1)){
                        jsonObject.addProperty("Charge", "0");
                    }else{
                        jsonObject.addProperty("Charge", s1);
                    }
                    statistics();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

            });
            // Notes are stored as typed; the recount runs on every note change even though notes
            // do not enter the totals.
            Note_edit_text.addTextChangedListener(new TextWatcher(){

                @Override
                public void afterTextChanged(Editable s) {
                    String s1 = s.toString();
                    if(StringUtils.isEmpty(s1)){
                        jsonObject.addProperty("Note", "");
                    }else{
                        jsonObject.addProperty("Note", s1);
                    }
                    statistics();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

            });
        }
        public void setAction() {
        }
    }
    /**
     * Loads rows for the selected organization code, the day and feeCode; with no organization
     * selected, the code sent is an empty string. On success it replaces kajiList, defaults the
     * shop-hours entry to the first one while shCode is -1, rebuilds the cards, closes the dialog
     * and recounts the totals. On error it shows a message.
     */
    final void query() {
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance()
                .spFeeInPutTbByOutherOth(getClnCode(),startDateTime.toString("yyyy-MM-dd"),feeCode)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject result) {
                        kajiList = jsonArrayToList(result.get("list"));
                        if(kajiList.size() > 0) {
                            JsonObject kajiObj = kajiList.get(0);
                            String AcItemDesc = jsonElementToString(kajiObj.get("AcItemDesc"));
                        }
                        // The shop-hours list is replaced only while it is null or non-empty. Once
                        // a query returns an empty list, later results no longer replace it.
                        if(canbieList == null || canbieList.size() > 0) {
                            canbieList = jsonArrayToList(result.get("canbieList"));
                        }
                        if(canbieList.size() > 0 && shCode == -1) {
                            shopHoursJsonObject = canbieList.get(0);
                        }
                        renderShopHoursText();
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
    /**
     * Builds the shop-hours popup once, on first need, and later calls reuse it. Picking an entry
     * makes it the shop-hours choice, closes the popup and reloads.
     */
    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, canbieList) {
                @Override
                public void convert(ViewHolder viewHolder, JsonObject item, int position) {
                    String name = jsonElementToString(item.get("name"));
                    viewHolder.setText(R.id.text, name);
                }
                @Override
                public void onViewHolderCreated(final ViewHolder viewHolder, View convertView) {
                    super.onViewHolderCreated(viewHolder, convertView);
                }
            };
            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            // The popup is 250dp wide and 200dp high.
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JsonObject data = jsonElementToJsonObject(canbieList.get(i));
                    shopHoursJsonObject = data;
                    mCanbieListPopup.dismiss();
                    renderShopHoursText();
                    query();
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
     * Returns the selected code, or an empty string when nothing is selected. The list holds at
     * most one code, so no separator is ever added.
     */
    private String getClnCode(){
        List<String> strings = new ArrayList<>();
        if(selectLevel1 != null){
            strings.add(jsonElementToString(selectLevel1.get("code")));
        }
        String codes = StringUtils.join(strings, ";");
        return codes;
    }
    private void renderOrgText() {
        if(selectLevel1 != null) {
            String name = jsonElementToString(selectLevel1.get("name"));
            level01_button.setText(name);
        }else{
            level01_button.setText("请选择");
        }
    }
    /**
     * Only shCode is updated here. After a selection it holds the entry's code, and it goes back
     * to -1 when nothing is selected.
     */
    private void renderShopHoursText() {
        if(shopHoursJsonObject != null) {
            String name = jsonElementToString(shopHoursJsonObject.get("name"));
            shCode= jsonElementToInteger(shopHoursJsonObject.get("code"));
        }else{
            shCode = -1;
        }
    }

    @Override
    public  int getContentViewId() {
        return R.layout.activity_other_luru;
    }
}
