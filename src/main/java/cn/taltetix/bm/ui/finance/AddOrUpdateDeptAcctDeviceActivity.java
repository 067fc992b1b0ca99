/*
 * Shows and edits one device meter-reading fee record, loaded by the routed id. onCreate wires the
 * buttons, text watchers and checkbox, then calls query. query fetches the record (crdeptacct) and
 * the canbieList and CRCtrlCodeList option lists, switches the layout on AcItemCode, and calls
 * render to fill the views. The watchers, the checkbox and the popups write user input back into
 * num_edit_text or crdeptacct. save reads both crdeptacct and the edit texts, so crdeptacct must
 * be loaded first, and submits them through spFeeAcctDeviceEditByID.
 */
package cn.taltetix.bm.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Route(path = "/finance/addOrUpdateDeptAcctDevice")
public class AddOrUpdateDeptAcctDeviceActivity extends BaseActivity {

    @BindView(R.id.ren1_wrap)
    LinearLayout ren1Wrap;
    @BindView(R.id.ren2_wrap)
    LinearLayout ren2Wrap;
    @BindView(R.id.mendian_text_view)
    TextView mendian_text_view;
    @BindView(R.id.riqi_text_view)
    TextView riqi_text_view;
    @BindView(R.id.canbie_text_view)
    TextView canbie_text_view;
    @BindView(R.id.canbie_wrap)
    LinearLayout canbieWrap;
    @BindView(R.id.chanbiao_text_view)
    TextView chanbiao_text_view;
    @BindView(R.id.feiyongmingcheng_text_view)
    TextView feiyongmingcheng_text_view;
    @BindView(R.id.zhifufangshi_text_view)
    TextView zhifufangshi_text_view;
    @BindView(R.id.DeviceReadNum_edit_text)
    EditText DeviceReadNum_edit_text;
    @BindView(R.id.num_edit_text)
    EditText num_edit_text;
    @BindView(R.id.price_edit_text)
    EditText price_edit_text;
    @BindView(R.id.fentan_check_box)
    CheckBox fentan_check_box;
    @BindView(R.id.note_edit_text)
    EditText note_edit_text;
    @BindView(R.id.saveButton)
    QMUIRoundButton saveButton;

    /**
     * Record id supplied as a route extra by the ARouter injector; query and save pass it through
     * Integer.parseInt, so it must hold a decimal integer.
     */
    @Autowired
    String id;
    /**
     * Parses the server's AcSysDate strings; render re-prints the parsed value with the date part
     * only, dropping the time.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private QMUIListPopup mCanbieListPopup;
    private QMUIListPopup mCRCtrlCodeListPopup;

    /**
     * Organization list filled by getOrganizations; getLevel1 iterates it, so it must be set
     * before that call.
     */
    JsonArray organizations;
    List<JsonObject> level1;
    /**
     * Currently chosen top-level organization, taken from the first level-1 entry or rebuilt from
     * onActivityResult extras; getClnCode reads its code.
     */
    JsonObject selectLevel1;
    @BindView(R.id.num_label)
    TextView num_label;
    @BindView(R.id.dushu_wrap)
    LinearLayout dushu_wrap;
    @BindView(R.id.num2_label)
    TextView num2_label;
    @BindView(R.id.num2_edit_text)
    EditText num2_edit_text;



    @Override
    public int getContentViewId() {
        return R.layout.activity_add_or_update_dept_acct_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The top-bar save button clicks saveButton, so both paths run the same save().
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button)
                .setOnClickListener(v -> {
                    saveButton.performClick();
                });
        saveButton.setOnClickListener(v ->
                save());


        // Starts the async load; render, which runs when it succeeds, sets texts that fire the
        // watchers registered below.
        query();


        // Recomputes num_edit_text whenever the current reading changes, using ProDeviceReadNum
        // and FeeUnitPrice from crdeptacct, so crdeptacct must already be loaded.
        DeviceReadNum_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {

                String v = text.toString();

                String ProReadNumTxt = JsonUtils.jsonElementToString(crdeptacct.get("ProDeviceReadNum"));
                String FeeUnitPriceTxt = JsonUtils.jsonElementToString(crdeptacct.get("FeeUnitPrice"));
                // The unit price is formatted to two decimals only when present; otherwise the
                // text after the asterisk stays empty.
                if (!StringUtils.isEmpty(FeeUnitPriceTxt)) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    FeeUnitPriceTxt = df.format(Double.parseDouble(FeeUnitPriceTxt));
                }

                String ChargeTxt = price_edit_text.getText().toString();


                // 计算读数
                Double DeviceReadNum = Double.valueOf(0);
                Double ProReadNum = Double.valueOf(0);
                Double Charge = Double.valueOf(0);
                // An empty field counts as zero, so clearing the reading with a previous reading
                // of 120 shows -120 before the asterisk.
                if (!StringUtils.isEmpty(v)) {
                    try {
                        DeviceReadNum = Double.parseDouble(v);
                    } catch (NumberFormatException e) {
                        DeviceReadNum = Double.valueOf(0);
                    }
                }

                if (!StringUtils.isEmpty(ProReadNumTxt)) {
                    ProReadNum = Double.parseDouble(ProReadNumTxt);
                }

                if (!StringUtils.isEmpty(ChargeTxt)) {
                    try {
                        Charge = Double.parseDouble(ChargeTxt);
                    } catch (NumberFormatException e) {
                        Charge = Double.valueOf(0);
                    }
                }


                // The subtraction is done in BigDecimal and printed with toPlainString, so the
                // difference never appears in scientific notation.
                BigDecimal bigDeviceReadNum = BigDecimal.valueOf(DeviceReadNum);
                BigDecimal bigProReadNum = BigDecimal.valueOf(ProReadNum);
                BigDecimal bigDifferValue = bigDeviceReadNum.subtract(bigProReadNum).stripTrailingZeros();
                // Shown as difference*price; e.g. reading 150, ProDeviceReadNum 120 and
                // FeeUnitPrice 1.5 give 30*1.50. save later keeps only the text before the
                // asterisk.
                num_edit_text.setText(bigDifferValue.toPlainString() + "*" + FeeUnitPriceTxt);

            }
        });


        // Runs the same recomputation as the reading watcher whenever the charge is edited. The
        // result depends only on the two readings and the stored unit price, not on the charge
        // typed.
        price_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {

                String ChargeTxt = text.toString();


                String ProReadNumTxt = JsonUtils.jsonElementToString(crdeptacct.get("ProDeviceReadNum"));
                String DeviceReadNumTxt = DeviceReadNum_edit_text.getText().toString();

                // 计算读数
                Double DeviceReadNum = Double.valueOf(0);
                Double ProReadNum = Double.valueOf(0);
                Double Charge = Double.valueOf(0);
                if (!StringUtils.isEmpty(DeviceReadNumTxt)) {
                    try {
                        DeviceReadNum = Double.parseDouble(DeviceReadNumTxt);
                    } catch (NumberFormatException e) {
                        DeviceReadNum = Double.valueOf(0);
                    }
                }

                if (!StringUtils.isEmpty(ProReadNumTxt)) {
                    ProReadNum = Double.parseDouble(ProReadNumTxt);
                }

                if (!StringUtils.isEmpty(ChargeTxt)) {
                    try {
                        Charge = Double.parseDouble(ChargeTxt);
                    } catch (NumberFormatException e) {
                        Charge = Double.valueOf(0);
                    }
                }

                String FeeUnitPriceTxt = JsonUtils.jsonElementToString(crdeptacct.get("FeeUnitPrice"));
                if (!StringUtils.isEmpty(FeeUnitPriceTxt)) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    FeeUnitPriceTxt = df.format(Double.parseDouble(FeeUnitPriceTxt));
                }


                BigDecimal bigDeviceReadNum = BigDecimal.valueOf(DeviceReadNum);
                BigDecimal bigProReadNum = BigDecimal.valueOf(ProReadNum);
                BigDecimal bigDifferValue = bigDeviceReadNum.subtract(bigProReadNum).stripTrailingZeros();
                num_edit_text.setText(bigDifferValue.toPlainString() + "*" + FeeUnitPriceTxt);

            }
        });


        // Keeps IsPZDoned in crdeptacct as 1 or 0 so save sends the box state; render's setChecked
        // also runs this, writing back the loaded value.
        fentan_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    crdeptacct.addProperty("IsPZDoned", 1);
                } else {
                    crdeptacct.addProperty("IsPZDoned", 0);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful pick, rebuilds selectLevel1 from the returned name and codes extras and
        // reloads the record.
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


    /**
     * Loads the organization tree and picks a default top-level organization when none is chosen
     * yet. It then refreshes the organization text and reloads the record.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations()
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        organizations = JsonUtils.jsonElementToArray(data.get("organizations"));
                        level1 = getLevel1();
                        if (level1.size() > 0) {
                            if (selectLevel1 == null) {
                                JsonObject level11 = level1.get(0);
                            } else {
                                JsonObject level12 = selectLevel1;
                            }
                        }
                        // A choice already made, for example through onActivityResult, is kept;
                        // the first top-level entry is used only while selectLevel1 is still null.
                        if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                            selectLevel1 = level1.get(0);
                        }
                        renderOrgText();
                        query();
                    }

                    @Override
                    public void error(String msg) {
                        showFailMsg(msg);
                    }
                });

    }

    /**
     * Top-level organizations are those whose pid is 0, returned in the server's array order; an
     * empty array yields an empty list.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> results = new ArrayList<JsonObject>();
        for (JsonElement e : organizations) {
            JsonObject organizatoin = JsonUtils.jsonElementToJsonObject(e);
            int pid = JsonUtils.jsonElementToInteger(organizatoin.get("pid"));
            if (pid == 0) {
                results.add(organizatoin);
            }
        }
        return results;
    }






    /**
     * The loaded fee record. render, the watchers, the popups and save all read or write it, and
     * each query replaces it wholesale, discarding unsaved picks.
     */
    JsonObject crdeptacct;
    /**
     * Option lists from the same response; a popup adapter keeps whichever list object was held
     * when that popup was first built.
     */
    List<JsonObject> canbieList;
    List<JsonObject> CRCtrlCodeList;


    private void query() {

        // The loading dialog is dismissed in success; on error showFailMsg is shown instead.
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().spFeeDeviceEditLoadByID(Integer.parseInt(id)).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();

                canbieList = JsonUtils.jsonArrayToList(data.get("canbieList"));
                CRCtrlCodeList = JsonUtils.jsonArrayToList(data.get("CRCtrlCodeList"));
                crdeptacct = JsonUtils.jsonElementToJsonObject(data.get("crdeptacct"));

                String AcItemCode = JsonUtils.jsonElementToString(crdeptacct.get("AcItemCode"));

                // AcItemCode 201 switches to the card-machine form: the reading row is hidden and
                // the canbie row and ren2 block are shown. save likewise reads the quantity from
                // num2_edit_text for this code.
                if ("201".equals(AcItemCode)) {
                    dushu_wrap.setVisibility(View.GONE);
                    mTopBar.setTitle("卡机抄报登记");
                    canbieWrap.setVisibility(View.VISIBLE);
                    ren1Wrap.setVisibility(View.GONE);
                    ren2Wrap.setVisibility(View.VISIBLE);
                } else {
                    mTopBar.setTitle("设备抄报录入");
                    canbieWrap.setVisibility(View.GONE);
                    ren1Wrap.setVisibility(View.VISIBLE);
                    ren2Wrap.setVisibility(View.GONE);
                }

                render();
                Log.i("spFeeEditLoadByID", data.toString());
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Validates the quantity and price, then submits the record id, date, department, canbie code,
     * payment code, current reading, quantity, price, IsPZDoned and note.
     */
    private void save() {

        String ClnName = JsonUtils.jsonElementToString(crdeptacct.get("ClnName"));
        String DeptID = JsonUtils.jsonElementToString(crdeptacct.get("DeptID"));
        String AcSysDate = JsonUtils.jsonElementToString(crdeptacct.get("AcSysDate"));
        String AcItemCode = JsonUtils.jsonElementToString(crdeptacct.get("AcItemCode"));
        String AcItemDesc = JsonUtils.jsonElementToString(crdeptacct.get("AcItemDesc"));

        String ShopHoursCode = JsonUtils.jsonElementToString(crdeptacct.get("ShopHoursCode"));
        String ShopHoursName = JsonUtils.jsonElementToString(crdeptacct.get("ShopHoursName"));

        String PayMentTpCode = JsonUtils.jsonElementToString(crdeptacct.get("PayMentTpCode"));
        String PayMentName = JsonUtils.jsonElementToString(crdeptacct.get("PayMentName"));

        // The reading as edited; an empty field counts as zero, as in the watcher above.
        String DeviceReadNum = StringUtils.defaultIfEmpty(DeviceReadNum_edit_text.getText().toString(), "0");
        String FeeUnitDes = JsonUtils.jsonElementToString(crdeptacct.get("FeeUnitDes"));

        int IsPZDoned = JsonUtils.jsonElementToInteger(crdeptacct.get("IsPZDoned"));


        String renNum = "";
        if ("201".equals(AcItemCode)) {
            renNum = num2_edit_text.getText().toString();
        } else {
            // For other codes num_edit_text holds difference*price, so only the part before the
            // asterisk is taken; e.g. 30*1.50 yields 30, and text without an asterisk is used
            // whole.
            renNum = num_edit_text.getText().toString().split("\\*")[0];
        }

        String price = price_edit_text.getText().toString();
        String note = note_edit_text.getText().toString();


        // An empty quantity or price, or one that is not a number, stops before any request is
        // made.
        if (StringUtils.isEmpty(renNum)) {
            showToastMsg("请输入人数");
            return;
        }

        if (StringUtils.isEmpty(price)) {
            showToastMsg("请输入价格");
            return;
        }

        BigDecimal deviceReadNum2;
        BigDecimal renNum2;
        BigDecimal price2;
        try {
            deviceReadNum2 = new BigDecimal(DeviceReadNum);
            renNum2 = new BigDecimal(renNum);
            price2 = new BigDecimal(price);
        } catch (NumberFormatException e) {
            showToastMsg("请输入有效的数字");
            return;
        }
        showLoadingMsg("保存数据中...");
        CrfeecodeService.getInstance().spFeeAcctDeviceEditByID(
                Integer.parseInt(id),
                AcSysDate,
                DeptID,
                ShopHoursCode,
                PayMentTpCode,
                deviceReadNum2,
                renNum2,
                price2,
                IsPZDoned,
                note
        ).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                showSuccessMsg("保存成功");
                // Waits two seconds so the success message stays visible, then returns RESULT_OK
                // to the caller and closes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });

    }


    /**
     * Copies crdeptacct into the views; it runs after each load and after each popup pick.
     */
    private void render() {

        String ClnName = JsonUtils.jsonElementToString(crdeptacct.get("ClnName"));
        String DeptID = JsonUtils.jsonElementToString(crdeptacct.get("DeptID"));
        String AcSysDate = JsonUtils.jsonElementToString(crdeptacct.get("AcSysDate"));
        String AcItemCode = JsonUtils.jsonElementToString(crdeptacct.get("AcItemCode"));
        String AcItemDesc = JsonUtils.jsonElementToString(crdeptacct.get("AcItemDesc"));
        String ShopHoursCode = JsonUtils.jsonElementToString(crdeptacct.get("ShopHoursCode"));
        String ShopHoursName = JsonUtils.jsonElementToString(crdeptacct.get("ShopHoursName"));
        String PayMentTpCode = JsonUtils.jsonElementToString(crdeptacct.get("PayMentTpCode"));
        String PayMentName = JsonUtils.jsonElementToString(crdeptacct.get("PayMentName"));
        String FeeUnitDes = JsonUtils.jsonElementToString(crdeptacct.get("FeeUnitDes"));

        String renNumTxt = JsonUtils.jsonElementToString(crdeptacct.get("RenNum"));
        String ChargeTxt = JsonUtils.jsonElementToString(crdeptacct.get("Charge"));
        String NoteTxt = JsonUtils.jsonElementToString(crdeptacct.get("Note"));


        String DeviceName = JsonUtils.jsonElementToString(crdeptacct.get("DeviceName"));
        String ProDeviceReadNum = JsonUtils.jsonElementToString(crdeptacct.get("ProDeviceReadNum"));
        String DeviceReadNum = JsonUtils.jsonElementToString(crdeptacct.get("DeviceReadNum"));
        int IsPZDoned = JsonUtils.jsonElementToInteger(crdeptacct.get("IsPZDoned"));

        mendian_text_view.setText(ClnName);

        // The date and device name are set only when present, so an empty value leaves the view's
        // previous text.
        if (!StringUtils.isEmpty(AcSysDate)) {
            riqi_text_view.setText(dateTimeFormatter.parseDateTime(AcSysDate).toString("yyyy-MM-dd"));
        }

        canbie_text_view.setText(ShopHoursName);

        if (!StringUtils.isEmpty(DeviceName)) {
            chanbiao_text_view.setText(DeviceName);
        }

        feiyongmingcheng_text_view.setText(AcItemDesc);

        // The previous reading is displayed in zhifufangshi_text_view.
        if (!StringUtils.isEmpty(ProDeviceReadNum)) {
            zhifufangshi_text_view.setText(ProDeviceReadNum);
        }


        // 计算读数
        Double DeviceReadNumNum = Double.valueOf(0);
        Double ProDeviceReadNumNum = Double.valueOf(0);
        Double Charge = Double.valueOf(0);
        if (!StringUtils.isEmpty(DeviceReadNum)) {
            DeviceReadNumNum = Double.parseDouble(DeviceReadNum);
        }

        if (!StringUtils.isEmpty(ProDeviceReadNum)) {
            ProDeviceReadNumNum = Double.parseDouble(ProDeviceReadNum);
        }

        if (!StringUtils.isEmpty(ChargeTxt)) {
            Charge = Double.parseDouble(ChargeTxt);
        }
        num_edit_text.setText("" + (DeviceReadNumNum - ProDeviceReadNumNum));

        fentan_check_box.setChecked(IsPZDoned == 1 ? true : false);

        // When FeeUnitDes is present it is appended in brackets to both quantity labels.
        if (StringUtils.isEmpty(FeeUnitDes)) {
            num_label.setText("差数*单价：");
        } else {
            num_label.setText("差数*单价（" + FeeUnitDes + "）：");
        }
        num_edit_text.setText(renNumTxt);

        if (StringUtils.isEmpty(FeeUnitDes)) {
            num2_label.setText("数量：");
        } else {
            num2_label.setText("数量（" + FeeUnitDes + "）：");
        }
        num2_edit_text.setText(renNumTxt);


        // Setting this text fires the reading watcher, which overwrites num_edit_text with
        // difference*price. The price setText below fires it again, so after render num_edit_text
        // shows that form rather than RenNum.
        DeviceReadNum_edit_text.setText(DeviceReadNum);

        // The charge is shown with two decimals, e.g. 12.5 as 12.50; an empty charge leaves the
        // field untouched.
        if (!StringUtils.isEmpty(ChargeTxt)) {
            DecimalFormat df = new DecimalFormat("0.00");
            ChargeTxt = df.format(Double.parseDouble(ChargeTxt));
            price_edit_text.setText(ChargeTxt);
        }
        note_edit_text.setText(NoteTxt);

    }

    private void renderOrgText() {
    }


    /**
     * Built only once, on first use, with canbieList as it is at that moment. A pick stores
     * ShopHoursCode and ShopHoursName in crdeptacct and re-renders, so the label updates and save
     * sends the new code.
     */
    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {
            final CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item,
                    canbieList) {
                @Override
                public void convert(ViewHolder viewHolder, JsonObject item, int position) {
                    viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(item.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };

            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The click position indexes canbieList directly, matching the adapter's row
                    // order.
                    JsonObject item = JsonUtils.jsonElementToJsonObject(canbieList.get(i));
                    String text = JsonUtils.jsonElementToString(item.get("name"));
                    String ShopHoursCode = JsonUtils.jsonElementToString(item.get("code"));


                    crdeptacct.addProperty("ShopHoursCode", ShopHoursCode);
                    crdeptacct.addProperty("ShopHoursName", text);

                    mCanbieListPopup.dismiss();
                    render();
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
     * Builds the payment-type popup once, the same way: rows show codeDesc, and a pick stores
     * PayMentTpCode and PayMentName, which save sends as the payment code.
     */
    private void initCRCtrlCodeListPopupIfNeed() {
        if (mCRCtrlCodeListPopup == null) {
            final CommonAdapter adapter2 = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item,
                    CRCtrlCodeList) {
                @Override
                public void convert(ViewHolder viewHolder, JsonObject item, int position) {
                    viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(item.get("codeDesc")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };

            mCRCtrlCodeListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter2);
            mCRCtrlCodeListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    JsonObject item = JsonUtils.jsonElementToJsonObject(CRCtrlCodeList.get(i));

                    String code = JsonUtils.jsonElementToString(item.get("code"));
                    String codeDesc = JsonUtils.jsonElementToString(item.get("codeDesc"));

                    crdeptacct.addProperty("PayMentTpCode", code);
                    crdeptacct.addProperty("PayMentName", codeDesc);

                    mCRCtrlCodeListPopup.dismiss();
                    render();
                }
            });
            mCRCtrlCodeListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }


    /**
     * Joins the selected organization's code with semicolons. With at most one entry this yields
     * that code alone, or an empty string when nothing is selected.
     */
    private String getClnCode() {
        List<String> results = new ArrayList<String>();
        if (selectLevel1 != null) {
            results.add(JsonUtils.jsonElementToString(selectLevel1.get("code")));
        }
        String code = StringUtils.join(results, ";");
        return code;
    }

}
