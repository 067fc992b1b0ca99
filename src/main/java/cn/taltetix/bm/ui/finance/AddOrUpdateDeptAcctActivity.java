/*
 * Loads one department fee record by its id, shows it in an editable form, and posts the edited
 * values back to the server. query() fetches the record plus two option lists into fields, and
 * render() copies the record into the views. The two list popups write a chosen option back into
 * that same record and then re-render it. save() takes the fixed fields from the record and the
 * quantity, price and note from the edit boxes, remaps the item codes by the checked radio button,
 * and submits. Because save() and the popups read the record and lists, the load must succeed
 * before they are used.
 */
package cn.taltetix.bm.ui.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Strings;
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

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * Registered under this ARouter path; the generated injector copies the "id" extra into id.
 */
@Route(path = "/finance/addOrUpdateDeptAcct")
public class AddOrUpdateDeptAcctActivity extends BaseActivity {

    @BindView(R.id.num_label)
    TextView num_label;

    @BindView(R.id.mendian_text_view)
    TextView mendian_text_view;
    @BindView(R.id.riqi_text_view)
    TextView riqi_text_view;
    @BindView(R.id.chanbiao_text_view)
    TextView chanbiao_text_view;
    @BindView(R.id.feiyongmingcheng_text_view)
    TextView feiyongmingcheng_text_view;
    @BindView(R.id.zhifufangshi_text_view)
    TextView zhifufangshi_text_view;


    @BindView(R.id.feiyongluru_radio_button)
    RadioButton feiyongluru_radio_button;
    @BindView(R.id.yuemotiaozheng_radio_button)
    RadioButton yuemotiaozheng_radio_button;

    @BindView(R.id.num_edit_text)
    EditText num_edit_text;
    @BindView(R.id.price_edit_text)
    EditText price_edit_text;
    @BindView(R.id.note_edit_text)
    EditText note_edit_text;

    /**
     * Full organization array from getOrganizations(); getLevel1() scans it for top-level entries.
     */
    JsonArray organizations;

    /**
     * Record id passed as a string extra; query() and save() parse it with Integer.parseInt, so it
     * must be a decimal integer or NumberFormatException is thrown.
     */
    @Autowired
    String id;

    /**
     * Selected top-level organization with "name" and "code" properties, set from a picker result
     * or defaulted to the first top-level entry.
     */
    JsonObject selectLevel1;
    List<JsonObject> level1;

    /**
     * Fee record from the load call; the popups overwrite its shop-hours and payment properties,
     * and save() reads its other fields from here.
     */
    JsonObject crdeptacct;
    /**
     * Option lists from the load response: canbieList items carry "name" and "code",
     * CRCtrlCodeList items "code" and "codeDesc"; each one backs one popup.
     */
    List<JsonObject> canbieList;
    List<JsonObject> CRCtrlCodeList;

    /**
     * AcSysDate must arrive in this pattern, or parseDateTime in render() throws
     * IllegalArgumentException.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    @BindView(R.id.saveButton)
    QMUIRoundButton saveButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_or_update_dept_acct;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("费用修改");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOrUpdateDeptAcctActivity.this.finish();
            }
        });
        // The top-bar text button performs saveButton's click, so both entry points run save().
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(v -> saveButton.performClick());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AddOrUpdateDeptAcctActivity.this.save();
            }
        });


        // Starts the load at once; the popups set up below read the lists that this load fills.
        query();

        chanbiao_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap from the list present at that moment and is
                // reused afterwards.
                initCanbieListPopupIfNeed();
                mCanbieListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mCanbieListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mCanbieListPopup.show(v);
            }
        });

        zhifufangshi_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCRCtrlCodeListPopupIfNeed();
                mCRCtrlCodeListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mCRCtrlCodeListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mCRCtrlCodeListPopup.show(v);
            }
        });

    }

    /**
     * A picker result carries the chosen organization as "name" and "codes" extras; they replace
     * selectLevel1 and the record is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("codes");
            selectLevel1 = new JsonObject();
            selectLevel1.addProperty("name", name);
            selectLevel1.addProperty("code", code);
            renderOrgText();
            query();
        }
    }

    /**
     * Fetches all organizations, keeps the top-level ones, and defaults selectLevel1 to the first
     * of them only when nothing is selected yet, then reloads the record.
     */
    private void getOrganizations() {

        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                organizations = jsonElementToArray(jo.get("organizations"));
                level1 = getLevel1();
                if (level1.size() > 0) {
                    JsonObject jo2 = selectLevel1 == null ? level1.get(0) : selectLevel1;
                }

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
     * Top-level organizations are those whose pid is 0, kept in server order; for pids 0, 3, 0 the
     * first and third entries are returned.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement je : organizations) {
            JsonObject jo = jsonElementToJsonObject(je);
            int pid = jsonElementToInteger(jo.get("pid"));
            if (pid == 0) {
                level1.add(jo);
            }
        }
        return level1;
    }

    /**
     * Shows a loading tip and loads the record by id; on success it stores the record and both
     * option lists before calling render(), which reads crdeptacct.
     */
    private void query() {
        showLoadingMsg("加载数据中...");
        // Integer.parseInt runs before the request is made, so a non-numeric id fails here without
        // any network call.
        CrfeecodeService.getInstance().spFeeEditLoadByID(Integer.parseInt(id)).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                canbieList = jsonArrayToList(jo.get("canbieList"));
                CRCtrlCodeList = jsonArrayToList(jo.get("CRCtrlCodeList"));
                crdeptacct = jsonElementToJsonObject(jo.get("crdeptacct"));
                render();
                Log.i("spFeeEditLoadByID", jo.toString());
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Requires crdeptacct from a successful query(). The price is required and the quantity
     * optional, and both must parse as BigDecimal.
     */
    private void save() {
        String clnName = jsonElementToString(crdeptacct.get("ClnName"));
        String deptId = jsonElementToString(crdeptacct.get("DeptID"));
        String acSysDate = jsonElementToString(crdeptacct.get("AcSysDate"));
        String acItemCode = jsonElementToString(crdeptacct.get("AcItemCode"));
        String acItemDesc = jsonElementToString(crdeptacct.get("AcItemDesc"));
        String shopHoursCode = jsonElementToString(crdeptacct.get("ShopHoursCode"));
        String shopHoursName = jsonElementToString(crdeptacct.get("ShopHoursName"));
        String payMentTpCode = jsonElementToString(crdeptacct.get("PayMentTpCode"));
        String payMentName = jsonElementToString(crdeptacct.get("PayMentName"));
        String feeUnitDes = jsonElementToString(crdeptacct.get("FeeUnitDes"));
        String renNum = num_edit_text.getText().toString();
        String charge = price_edit_text.getText().toString();
        String note = note_edit_text.getText().toString();
        // An empty price stops here, before the loading tip and the request.
        if (StringUtils.isEmpty(charge)) {
            showToastMsg("请输入价格");
            return;
        }
        showLoadingMsg("保存数据中...");
        // The item code and bill type code are remapped according to the radio buttons before
        // sending.
        String billTpItemCode = jsonElementToString(crdeptacct.get("BillTpItemCode"));
        String acItemCode2 = acItemCode;
        String billTpItemCode2 = billTpItemCode;
        // With feiyongluru checked and a stored bill type code, that code becomes the item code
        // and the bill type goes out empty; e.g. item "902" with bill type "105" is sent as item
        // "105" and bill type "".
        if(feiyongluru_radio_button.isChecked() && !Strings.isNullOrEmpty(billTpItemCode)){
            acItemCode2 = billTpItemCode;
            billTpItemCode2 = "";
        }
        // month-end adjustments are booked under item code 902
        if(yuemotiaozheng_radio_button.isChecked() && Strings.isNullOrEmpty(billTpItemCode2)){
            // Example: item "105" with an empty bill type is sent as item "902" and bill type
            // "105", the item code that render() maps back to yuemotiaozheng. If the bill type is
            // already filled, both codes go out unchanged.
            billTpItemCode2 = acItemCode2;
            acItemCode2 = "902";
        }

        // A blank quantity stays zero; "3.5" parses to 3.5, while text such as "abc" in either box
        // shows a toast and cancels the save.
        BigDecimal renNum2 = new BigDecimal("0");
        BigDecimal charge2;
        try {
            if (!StringUtils.isEmpty(renNum)) {
                renNum2 = new BigDecimal(renNum);
            }
            charge2 = new BigDecimal(charge);
        } catch (NumberFormatException e) {
            showToastMsg("请输入有效的数字");
            return;
        }
        // Shop-hours and payment codes come from crdeptacct, so choices made in the popups are
        // included in the request.
        CrfeecodeService.getInstance().spFeeAcctEditByID(Integer.parseInt(id),
                acSysDate,  // acSysDate
                deptId,
                shopHoursCode,
                payMentTpCode, // payMentTpCode
                renNum2, // renNum,
                charge2, // charge,
                note,  // note
                acItemCode2, // acItemCode
                billTpItemCode2 //billTpItemCode
        ).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showSuccessMsg("保存成功");
                // The result and finish are delayed by 2000 ms, which keeps the success tip on
                // screen that long; the caller then receives RESULT_OK.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_OK);
                        AddOrUpdateDeptAcctActivity.this.finish();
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
     * Refreshes every field from crdeptacct; popup selections write into crdeptacct and refresh
     * through renderKeepingEdits(), which keeps on-screen edits to quantity, price and note.
     */
    private void render() {
        String clnName = jsonElementToString(crdeptacct.get("ClnName"));
        String deptId = jsonElementToString(crdeptacct.get("DeptID"));
        String acSysDate = jsonElementToString(crdeptacct.get("AcSysDate"));
        String acItemCode = jsonElementToString(crdeptacct.get("AcItemCode"));
        String acItemDesc = jsonElementToString(crdeptacct.get("AcItemDesc"));
        String shopHoursCode = jsonElementToString(crdeptacct.get("ShopHoursCode"));
        String shopHoursName = jsonElementToString(crdeptacct.get("ShopHoursName"));
        String payMentTpCode = jsonElementToString(crdeptacct.get("PayMentTpCode"));
        String payMentName = jsonElementToString(crdeptacct.get("PayMentName"));
        String feeUnitDes = jsonElementToString(crdeptacct.get("FeeUnitDes"));
        String renNum = jsonElementToString(crdeptacct.get("RenNum"));
        String charge = jsonElementToString(crdeptacct.get("Charge"));
        String note = jsonElementToString(crdeptacct.get("Note"));
        String billTpItemCode = jsonElementToString(crdeptacct.get("BillTpItemCode"));

        mendian_text_view.setText(clnName);
        // The date is shown only when AcSysDate is present; it is parsed with dateTimeFormatter
        // and printed without the time part.
        if (!StringUtils.isEmpty(acSysDate)) {
            String dateText = dateTimeFormatter.parseDateTime(acSysDate).toString("YYYY-MM-dd");
            riqi_text_view.setText(dateText);
        }
        // The shop-hours and payment views are only overwritten when the record has a value;
        // otherwise they keep their previous text.
        if (!StringUtils.isEmpty(shopHoursCode)) {
            chanbiao_text_view.setText(shopHoursName);
        }
        feiyongmingcheng_text_view.setText(acItemDesc);
        if (!StringUtils.isEmpty(payMentName)) {
            zhifufangshi_text_view.setText(payMentName);
        }

        // The radio buttons mirror save()'s remapping: item code "902" checks yuemotiaozheng, and
        // any other code, including an empty one, checks feiyongluru.
        if("902".equals(acItemCode)){
            feiyongluru_radio_button.setChecked(false);
            yuemotiaozheng_radio_button.setChecked(true);
        }else{
            feiyongluru_radio_button.setChecked(true);
            yuemotiaozheng_radio_button.setChecked(false);
        }


        // The fee unit is appended to the quantity label when the record has one.
        if (!StringUtils.isEmpty(feeUnitDes)) {
            num_label.setText("数量（" + feeUnitDes + "）：");
        } else {
            num_label.setText("数量：");
        }
        num_edit_text.setText(renNum);

        // The price is shown with two decimals, e.g. "12.5" becomes "12.50"; an empty Charge
        // leaves the box as it was.
        if (!StringUtils.isEmpty(charge)) {
            DecimalFormat df = new DecimalFormat("0.00");
            charge = df.format(Double.parseDouble(charge));
            price_edit_text.setText(charge);
        }

        note_edit_text.setText(note);
    }

    /**
     * Reads the three boxes before render() and writes them back afterwards, so only the views for
     * non-editable fields show the updated crdeptacct.
     */
    private void renderKeepingEdits() {
        String renNum = num_edit_text.getText().toString();
        String charge = price_edit_text.getText().toString();
        String note = note_edit_text.getText().toString();
        render();
        num_edit_text.setText(renNum);
        price_edit_text.setText(charge);
        note_edit_text.setText(note);
    }

    private void renderOrgText() {
    }

    /**
     * Joins the selected organization's code with ";". With a selection it returns that code
     * alone; with none, StringUtils.join returns an empty string.
     */
    private String getClnCode() {
        List<String> clnCodes = new ArrayList<>();
        if (selectLevel1 != null) {
            String clnCode = jsonElementToString(selectLevel1.get("code"));
            clnCodes.add(clnCode);
        }
        return StringUtils.join(clnCodes, ";");
    }


    /**
     * Created lazily by initCanbieListPopupIfNeed and kept for the life of the activity.
     */
    private QMUIListPopup mCanbieListPopup;

    private void initCanbieListPopupIfNeed() {
        if (mCanbieListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, canbieList) {
                @Override
                public void convert(ViewHolder viewHolder, JsonObject jo, final int pos) {
                    String name = jsonElementToString(jo.get("name"));
                    viewHolder.setText(R.id.text, name);
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

            };

            mCanbieListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            // The popup is 250 by 200 dp. A tap indexes canbieList by position and stores that
            // option's code and name in crdeptacct, which save() later sends.
            mCanbieListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JsonObject jo = jsonElementToJsonObject(canbieList.get(position));
                    String name = jsonElementToString(jo.get("name"));
                    String code = jsonElementToString(jo.get("code"));
                    crdeptacct.addProperty("ShopHoursCode", code);
                    crdeptacct.addProperty("ShopHoursName", name);
                    mCanbieListPopup.dismiss();
                    renderKeepingEdits();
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
     * Created lazily by initCRCtrlCodeListPopupIfNeed and kept for the life of the activity.
     */
    private QMUIListPopup mCRCtrlCodeListPopup;

    private void initCRCtrlCodeListPopupIfNeed() {
        if (mCRCtrlCodeListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, CRCtrlCodeList) {
                @Override
                public void convert(ViewHolder viewHolder, JsonObject jo, final int pos) {
                    // Rows are labelled by "codeDesc" rather than "name".
                    String name = jsonElementToString(jo.get("codeDesc"));
                    viewHolder.setText(R.id.text, name);
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }

            };

            mCRCtrlCodeListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            mCRCtrlCodeListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap stores the chosen option's code and codeDesc as PayMentTpCode and
                    // PayMentName in crdeptacct, then re-renders while keeping the typed values.
                    JsonObject jo = jsonElementToJsonObject(CRCtrlCodeList.get(position));
                    String code = jsonElementToString(jo.get("code"));
                    String codeDesc = jsonElementToString(jo.get("codeDesc"));
                    crdeptacct.addProperty("PayMentTpCode", code);
                    crdeptacct.addProperty("PayMentName", codeDesc);
                    mCRCtrlCodeListPopup.dismiss();
                    renderKeepingEdits();
                }
            });
            mCRCtrlCodeListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

    }


}
