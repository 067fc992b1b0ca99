/*
 * Lets the user enter device meter readings and the charges they produce for one fee code received
 * through the router. Loading the organization list picks a top-level department. query() then
 * fetches device rows for that department, the chosen date and the fee code. Each row is inflated
 * into an item view whose watchers write edits straight back into the same JsonObject held in
 * kajiList, and statistics() re-totals those objects after every load and edit. The save button
 * turns rows that have a charge into entities and posts them, while changing the department, date
 * or canbiao selection triggers a fresh query.
 */
package cn.taltetix.bm.ui.finance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.CrdeptacctdeviceEntity;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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

@Route(path = "/finance/deviceLuru")
public class DeviceLuruActivity extends BaseActivity {
    /**
     * Read from the launching Intent's "feeCode" extra by the injector class, and sent unchanged
     * with every query.
     */
    @Autowired
    String feeCode;

    @BindView(R.id.start_time_button_wrap)
    FrameLayout start_time_button_wrap;


    @BindView(R.id.start_time_button)
    QMUIRoundButton start_time_button;

    @BindView(R.id.level01_button_wrap)
    FrameLayout level01_button_wrap;

    @BindView(R.id.level01_button)
    QMUIRoundButton level01_button;

    @BindView(R.id.canbiao_button_wrap)
    FrameLayout canbiao_button_wrap;

    @BindView(R.id.canbiao_button)
    QMUIRoundButton canbiao_button;

    @BindView(R.id.wrap_view)
    LinearLayout warp_view;

    @BindView(R.id.Charge_total_edit_text)
    TextView Charge_total_edit_text;

    @BindView(R.id.RenNum_total_edit_text)
    TextView RenNum_total_edit_text;


    @BindView(R.id.RenNum_total_TextView)
    TextView RenNum_total_TextView;

    @BindView(R.id.AcItemDescTextView)
    TextView  AcItemDescTextView;

    /**
     * Selected query date. It is set to now in onCreate and replaced by the date picker, and is
     * always formatted as yyyy-MM-dd for the button and the request.
     */
    DateTime startDateTime;

    /**
     * Top-level organizations (pid 0) from the last organization load; the first one becomes the
     * default department.
     */
    List<JsonObject>  level1;

    /**
     * Currently chosen canbieList entry; renderShopHoursText copies its "code" into shCode.
     */
    JsonObject shopHoursJsonObject;
    /**
     * Chosen department as a JsonObject with "name" and "code": either an entry of level1 or one
     * built from a selection result.
     */
    JsonObject selectLevel1;

        /**
         * Built lazily on the first canbiao click, over the canbieList instance current at that
         * moment.
         */
        private QMUIListPopup mCanbieListPopup;


    /**
     * -1 means no canbieList entry is chosen yet, which lets query() default to the first entry;
     * otherwise it holds the chosen entry's code.
     */
    Integer shCode=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the button text below reads it.
        startDateTime=new DateTime();
        mTopBar.setTitle("设备费用录入");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Save runs in two passes. The first checks every row and aborts the whole save with a
        // toast if any charged row's current reading is below the previous one, so nothing partial
        // is sent. The second builds the entities.
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(view -> {

            //组装参数
            if(kajiList!=null)
            {

                for(JsonObject jsonObject:kajiList)
                {
                    String Charge=JsonUtils.jsonElementToString(jsonObject.get("Charge"));
                    String deRenNum=JsonUtils.jsonElementToString(jsonObject.get("DeviceReadNum"));

                    Double RenNum=JsonUtils.jsonElementToDouble(jsonObject.get("DeviceReadNum"));
                    Double ProDeviceReadNum=JsonUtils.jsonElementToDouble(jsonObject.get("ProDeviceReadNum"));

                    // Only rows with a non-empty Charge are checked; the watcher stores "0" for a
                    // cleared charge field, so a row whose charge was typed and then erased still
                    // counts.
                    if(!StringUtils.isEmpty(Charge)){
                        if(RenNum < ProDeviceReadNum)
                        {
                            showToastMsg("本期读数小于上期读数!");
                            return ;
                        }
                    }

                }

            }
            // Rows whose Charge is still empty are skipped; if none remain, no request is made.
            if (kajiList != null) {
                List<CrdeptacctdeviceEntity> list_crdept = new ArrayList<>();
                for (JsonObject jsonObject : kajiList) {
                    String DeptID = JsonUtils.jsonElementToString(jsonObject.get("DeptID"));
                    String AcItemCode = JsonUtils.jsonElementToString(jsonObject.get("AcItemCode"));
                    String PayMentTpCode = JsonUtils.jsonElementToString(jsonObject.get("PayMentTpCode"));
                    String Note = JsonUtils.jsonElementToString(jsonObject.get("Note"));

                    String Charge=JsonUtils.jsonElementToString(jsonObject.get("Charge"));

                    String AcSysDate=JsonUtils.jsonElementToString(jsonObject.get("AcSysDate"));
                    String RenNum=JsonUtils.jsonElementToString(jsonObject.get("RenNum"));
                    String DeviceCode=JsonUtils.jsonElementToString(jsonObject.get("DeviceCode"));

                    String id=JsonUtils.jsonElementToString(jsonObject.get("id"));
                    Integer shophourscode=JsonUtils.jsonElementToInteger(jsonObject.get("shophourscode"));

                    String FeeUnitPrice=JsonUtils.jsonElementToString(jsonObject.get("FeeUnitPrice"));

                    if(!StringUtils.isEmpty(Charge)){
                        CrdeptacctdeviceEntity crdeptacctdeviceEntity=new CrdeptacctdeviceEntity();

                        // A blank id sends a null id; any other value must parse as an integer.
                        if(StringUtils.isEmpty(id)){
                            crdeptacctdeviceEntity.setId(null);
                        }else{
                            crdeptacctdeviceEntity.setId(Integer.parseInt(id));
                        }

                        Double RenNum2=JsonUtils.jsonElementToDouble(jsonObject.get("DeviceReadNum"));
                        Double ProDeviceReadNum=JsonUtils.jsonElementToDouble(jsonObject.get("ProDeviceReadNum"));



                        crdeptacctdeviceEntity.setTempid(0);
                        crdeptacctdeviceEntity.setDeptid(DeptID);
                        crdeptacctdeviceEntity.setAcitemcode(AcItemCode);

                        crdeptacctdeviceEntity.setPaymenttpcode("");

                        crdeptacctdeviceEntity.setNote(Note);
                        // Charge must be a plain decimal string for the BigDecimal constructor,
                        // otherwise NumberFormatException is thrown here.
                        crdeptacctdeviceEntity.setCharge(new BigDecimal(Charge));
                        // The entry date is the current time, not startDateTime.
                        crdeptacctdeviceEntity.setAcdate(new Date());
                        // Timestamp.valueOf needs AcSysDate in yyyy-[m]m-[d]d hh:mm:ss[.f...] form
                        // and throws IllegalArgumentException otherwise.
                        crdeptacctdeviceEntity.setAcsysdate(Timestamp.valueOf(AcSysDate));
                        crdeptacctdeviceEntity.setShophourscode(shophourscode);

                        crdeptacctdeviceEntity.setAcitemkind(0);
                        crdeptacctdeviceEntity.setPostkind(0);

                        crdeptacctdeviceEntity.setSourcecode("");

                        // For example, DeviceReadNum 150 and ProDeviceReadNum 120 store 30.
                        crdeptacctdeviceEntity.setRennum(BigDecimal.valueOf(RenNum2).subtract(BigDecimal.valueOf(ProDeviceReadNum))); //这里是本期数字 和上期数字差值
                        crdeptacctdeviceEntity.setIspzdoned(0);  //默认为0
                        crdeptacctdeviceEntity.setPerprice(new BigDecimal(FeeUnitPrice));
                        crdeptacctdeviceEntity.setDevicereadnum(BigDecimal.valueOf(RenNum2)); //本期数字
                        crdeptacctdeviceEntity.setDevicecode(DeviceCode);


                        list_crdept.add(crdeptacctdeviceEntity);
                    }

                }
                if (list_crdept.size() > 0) {
                    addCrdeptacctdevice(list_crdept);
                }
            }

        });

        start_time_button.setText(startDateTime.toString("yyyy-MM-dd"));

        start_time_button.setOnClickListener(view -> {
            Calendar cal = Calendar.getInstance();

            // The picker opens at today rather than at startDateTime; picking a date replaces
            // startDateTime, updates the button and reloads the rows.
            DatePickerDialog  datePickerDialog=new DatePickerDialog(self, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // The picker's month is zero-based, hence +1; month and day are not
                    // zero-padded.
                    String dat=year+"-"+(month+1)+"-"+dayOfMonth;

                    startDateTime=new DateTime(dat);
                    start_time_button.setText(dat);
                    query();
                }
            },cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

        });

        level01_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens organization selection with request code 1; the choice comes back to
                // onActivityResult as "name" and "codes" extras.
                ARouter.getInstance().build("/sys/select/org")
                        .withInt("kind",-1)
                        .withInt("single",0)
                        .navigation(self,1);
            }
        });

        canbiao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created once and reused; later clicks only show it.
                if (canbieList == null) {
                    return;
                }
                initCanbieListPopupIfNeed();
                mCanbieListPopup.   setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mCanbieListPopup.   setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mCanbieListPopup.    show(v);
            }
        });
        // Loading organizations ends in the first query(), so rows appear only after this call
        // succeeds.
        getOrganizations();

    }


    /**
     * Recomputes the footer totals from kajiList on every load and every edit. Rows whose Charge
     * is numeric add their reading difference to the quantity total and their charge to the money
     * total. For example, rows reading 120 to 150 with charge 60 and 10 to 15 with charge 10 show
     * 35.0 and 70.0. The unit shown is the FeeUnitDes of the last row, or empty when the list is
     * empty.
     */
    private void statistics()
    {

        double d_rennum=0;
        double d_Charge=0;
        String unit="";
        for(JsonObject jsonObject:kajiList)
        {
            String DeptID = JsonUtils.jsonElementToString(jsonObject.get("DeptID"));
            String AcItemCode = JsonUtils.jsonElementToString(jsonObject.get("AcItemCode"));
            String PayMentTpCode = JsonUtils.jsonElementToString(jsonObject.get("PayMentTpCode"));
            String Note = JsonUtils.jsonElementToString(jsonObject.get("Note"));

            String Charge=JsonUtils.jsonElementToString(jsonObject.get("Charge"));

            String AcSysDate=JsonUtils.jsonElementToString(jsonObject.get("AcSysDate"));
            String RenNum=JsonUtils.jsonElementToString(jsonObject.get("RenNum"));
            String DeviceCode=JsonUtils.jsonElementToString(jsonObject.get("DeviceCode"));
            String id=JsonUtils.jsonElementToString(jsonObject.get("id"));
            unit= JsonUtils.jsonElementToString(jsonObject.get("FeeUnitDes"));
            Double DeviceReadNum=JsonUtils.jsonElementToDouble(jsonObject.get("DeviceReadNum"));
            Double ProDeviceReadNum=JsonUtils.jsonElementToDouble(jsonObject.get("ProDeviceReadNum"));
            if(isNumeric(Charge)){
                d_rennum+=(DeviceReadNum-ProDeviceReadNum);
                d_Charge+=Double.parseDouble(Charge);
            }


        }
        RenNum_total_edit_text.setText(""+d_rennum);
        RenNum_total_TextView.setText(unit);
        Charge_total_edit_text.setText(""+d_Charge);
    }
    
    /**
     * Accepts an optional leading minus, then digits with an optional fractional part: "12" and
     * "-3.50" pass, while "abc" fails. Empty or null input returns false before the regex runs.
     */
    private   boolean isNumeric(String str){
        if(StringUtils.isEmpty(str)){
            return false;
        }

        Pattern pattern = Pattern.compile("-[0-9]+(.[0-9]+)?|[0-9]+(.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }


    /**
     * Any RESULT_OK result is taken as an organization choice without checking requestCode; the
     * chosen department replaces selectLevel1 and the rows are reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String codes = data.getStringExtra("codes");

            selectLevel1 = new JsonObject();
            selectLevel1.addProperty("name", name);
            selectLevel1.addProperty("code", codes);

            renderOrgText();
            query();
        }
    }

    //--------------------------对照表的数据==============================================

    JsonArray organizations;
    /**
     * Rows from the last query. The item views and their watchers hold these same objects, so
     * edits made in the list are what save and statistics read.
     */
    List<JsonObject> kajiList;
    /**
     * Entries for the canbiao popup, each with "name" and "code".
     */
    List<JsonObject> canbieList;

    /**
     * Fetches the organization tree and keeps its top-level entries. It keeps an existing
     * department choice or falls back to the first entry, then renders the choice and queries. On
     * error nothing happens and no query runs.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                organizations = JsonUtils.jsonElementToArray(data.get("organizations"));

                //一级科室
                level1 = getLevel1();

                if (level1 != null && level1.size() > 0) {

                        if(selectLevel1 ==null){
                            selectLevel1 = level1.get(0);
                        }


                }
                renderOrgText();
                query();
            }

            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }
    /**
     * Top-level entries are those whose "pid" is 0, kept in the order of the organizations array.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement je : organizations) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(je);
            int pid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));
            if (pid == 0) {
                level1.add(jsonObject);
            }
        }
        return level1;
    }

    /**
     * Rebuilds the whole list from kajiList on every query, discarding the earlier item views and
     * their watchers; each item gets a 10dp bottom margin.
     */
    public void render() {
        warp_view.removeAllViews();

        int size = kajiList.size();
        for (int i = 0; i < size; i++) {
            View view_item = getLayoutInflater().inflate(R.layout.dieviceluru_list_item, null);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
            // The holder binds the view and attaches its watchers in the constructor; it is kept
            // reachable only through those listeners.
            new ListItemViewHolder(view_item,kajiList.get(i));
            warp_view.addView(view_item, params);
        }
    }

    /**
     * Posts the entities. On success a toast shows and the screen closes with RESULT_OK one second
     * later. On failure the message is shown and the screen stays open, so save can be pressed
     * again.
     */
    private void addCrdeptacctdevice(List<CrdeptacctdeviceEntity> list) {

        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().addCrdeptacctdevice(list).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject _data) {

                showToastMsg("发送数据成功");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 在Runnable中写需要延时执行的代码
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);

            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Reloads rows for the current department code, startDateTime and feeCode. On success it
     * replaces kajiList, shows the first row's AcItemDesc and refreshes canbieList. It also
     * defaults the canbiao choice when shCode is -1, then re-renders the list and recomputes the
     * totals.
     */
    final void query() {
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().spFeeInPutTbByDeviceOth(getClnCode(),
                startDateTime.toString("yyyy-MM-dd"),
                feeCode)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {

                        kajiList = JsonUtils.jsonArrayToList(data.get("list"));
                        if (kajiList.size() > 0) {
                            String desc = JsonUtils.jsonElementToString(kajiList.get(0).get("AcItemDesc"));
                            AcItemDescTextView.setText(desc);

                        }

                        // canbieList is replaced when it is null or non-empty; once a load leaves
                        // it empty, later loads keep that empty list.
                        if (canbieList == null || canbieList.size() > 0) {
                            canbieList = JsonUtils.jsonArrayToList(data.get("canbieList"));
                        }

                        // renderShopHoursText below sets shCode from this entry, so this default
                        // applies only while nothing is chosen.
                        if(canbieList.size()>0 && shCode==-1){
                            shopHoursJsonObject = canbieList.get(0);
                        }

                        renderShopHoursText();
                        render();
                        // Closes the loading message shown at the start of query().
                        dismissTipDialog();
                        statistics();

                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                    }
                });
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_device_luru;
    }


    /**
     * The adapter gets the canbieList instance present when the popup is first created. Selecting
     * an item takes the entry at that position from the current canbieList, stores it, updates the
     * button and shCode, and reloads.
     */
    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, canbieList) {
                @Override
                public void convert(ViewHolder holder, JsonObject jsonObject, int index) {

                    holder.setText(R.id.text, JsonUtils.jsonElementToString(jsonObject.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };
            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JsonObject selected = JsonUtils.jsonElementToJsonObject(canbieList.get(position));
                    shopHoursJsonObject = selected;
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
     * Joins the selected department code with ";". With at most one element this is just that
     * code, or an empty string when nothing is selected.
     */
    private String  getClnCode() {
        List<String> list = new ArrayList<>();
        if (selectLevel1 != null) {
            list.add(JsonUtils.jsonElementToString(selectLevel1.get("code")));
        }
        return StringUtils.join(list, ";");

    }

    private void renderOrgText() {
        if (selectLevel1 != null) {
            String name = JsonUtils.jsonElementToString(selectLevel1.get("name"));
            level01_button.setText(name);
        } else {
            level01_button.setText("请选择");
        }

    }


    /**
     * Keeps shCode in step with shopHoursJsonObject: the entry's code when one is chosen, -1
     * otherwise.
     */
    private void renderShopHoursText() {
        if (shopHoursJsonObject != null) {
            String name = JsonUtils.jsonElementToString(shopHoursJsonObject.get("name"));
            shCode=JsonUtils.jsonElementToInteger(shopHoursJsonObject.get("code"));
            canbiao_button.setText(name);
        } else {
            canbiao_button.setText("请选择");
            shCode=-1;
        }

    }





    /**
     * Binds one kajiList row to an inflated item view. The row JsonObject is captured by both
     * watchers and also stored as the view's tag.
     */
    class ListItemViewHolder {


        @BindView(R.id.ProDeviceReadNum_textView)
        TextView ProDeviceReadNum_textView;

        @BindView(R.id.DeviceReadNum_edit_text)
        EditText DeviceReadNum_edit_text;

        @BindView(R.id.jisuan_textView)
        TextView jisuan_textView;


        @BindView(R.id.Charge_edit_text)
        EditText Charge_edit_text;


        @BindView(R.id.typeNameTextView)
        TextView typeNameTextView;



        public ListItemViewHolder(View v, JsonObject jsonObject) {
            ButterKnife.bind(this, v);

            v.setTag(jsonObject);

            String ProDeviceReadNum = JsonUtils.jsonElementToString(jsonObject.get("ProDeviceReadNum")); //上期读数
            String DeviceReadNum = JsonUtils.jsonElementToString(jsonObject.get("DeviceReadNum")); //本期读数

            String RenNum = JsonUtils.jsonElementToString(jsonObject.get("RenNum"),"0"); //数量差值
            String FeeUnitDes = JsonUtils.jsonElementToString(jsonObject.get("FeeUnitDes")); //计价单位
            String FeeUnitPrice = JsonUtils.jsonElementToString(jsonObject.get("FeeUnitPrice")); //计价单价

            String Charge = JsonUtils.jsonElementToString(jsonObject.get("Charge")); //发生金额
            String Note = JsonUtils.jsonElementToString(jsonObject.get("Note"));

            String DeviceName = JsonUtils.jsonElementToString(jsonObject.get("DeviceName"));


            // The texts are set before the watchers are attached, so filling the view neither
            // writes back into the row nor triggers statistics.
            ProDeviceReadNum_textView.setText(ProDeviceReadNum);
            DeviceReadNum_edit_text.setText(DeviceReadNum);
            // Shows RenNum, FeeUnitDes, "*" and FeeUnitPrice run together: 30, a unit u and price
            // 2 give "30u*2". RenNum defaults to "0" when absent.
            jisuan_textView.setText(RenNum + FeeUnitDes + "*" + FeeUnitPrice);

            // A stored charge is shown with two decimals, so 41.5 appears as 41.50; an empty
            // Charge leaves the field blank.
            if(!StringUtils.isEmpty(Charge)){
                DecimalFormat df = new DecimalFormat("0.00");
                Charge_edit_text.setText(df.format(Double.parseDouble(Charge)));
            }

            typeNameTextView.setText(DeviceName);

            //-----------------------------------更新前端数据-----------------------------------------
            DeviceReadNum_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String str=editable.toString();
                     // A cleared reading is stored as "0", but the charge and the formula text are
                     // left unchanged.
                     if(StringUtils.isEmpty(str))
                     {
                         jsonObject.addProperty("DeviceReadNum","0");
                     }else{
                         jsonObject.addProperty("DeviceReadNum",str);
                         DecimalFormat df = new DecimalFormat("0.00");
                         // Charge is (new reading − ProDeviceReadNum) × FeeUnitPrice with two
                         // decimals: 120.5 and 100 at price 2 give 41.00. Setting this text fires
                         // the Charge watcher, which stores the value in the row and reruns
                         // statistics.
                         try {
                             Charge_edit_text.setText(""+df.format(new BigDecimal(str).subtract(new BigDecimal(ProDeviceReadNum)).multiply(new BigDecimal(FeeUnitPrice))));
                             jisuan_textView.setText(new BigDecimal(str).subtract(new BigDecimal(ProDeviceReadNum))+FeeUnitDes+"*"+FeeUnitPrice);
                         } catch (NumberFormatException e) {
                         }
                     }
                    // Totals are recomputed on every change.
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

                    String str=editable.toString();
                    if(StringUtils.isEmpty(str))
                    {
                        // A cleared charge is stored as "0", which is numeric, so the row still
                        // counts in the totals and is still included on save.
                        jsonObject.addProperty("Charge","0");
                    }else{
                        jsonObject.addProperty("Charge",str);
                    }


                    statistics();
                }
            });

        }


        public void setAction() {




        }
    }



}
