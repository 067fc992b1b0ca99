/*
 * Shows the devices of one fee item at an org, with an editable rate per device, and lets the user
 * add devices, delete them and save the rates. query loads deviceList and rebuilds one row per
 * device. Add and delete both go through send, which reloads on success. Each row writes the typed
 * rate back into its own JsonObject in deviceList, so save reads the edits from that list and not
 * from the views. Both query and save use clnCode and feeCode, so those fields have to be set
 * before onCreate runs.
 */
package cn.taltetix.bm.ui.finance;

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
import cn.taltetix.bm.entity.CrfeedevicenodeptrltEntity;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * 设备设置 of one fee item: the item's devices at the org, each with its rate. Joins the pieces
 * CrfeecodeService holds for this route: spFeeDeviceClnRltTb loads the devices, spInsertCRCtrlCode
 * adds one, delCRCtrlCode deletes one and addCrfeeDevice saves the rates, in the way of the entry
 * screens. A device's rate is linked to the org the screen was opened for.
 */
@Route(path = "/xiangmu/device/add")
public class AddXiangmuDeviceActivity extends BaseActivity {

    /**
     * The org code. It is sent on every call, and save stores it as both the cln code and the dept
     * code.
     */
    @Autowired
    String clnCode;
    /**
     * Picks which fee item's devices query loads; add also sends it.
     */
    @Autowired
    String feeCode;
    /**
     * Shown only as the header text.
     */
    @Autowired
    String AcItemDesc;

    @BindView(R.id.AcItemDescTextView) TextView AcItemDescTextView;
    @BindView(R.id.wrap_view) LinearLayout warp_view;

    /**
     * The loaded rows. It stays null until the first query succeeds, and each later query replaces
     * it. The row holders edit these objects in place.
     */
    List<JsonObject> deviceList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_xiangmu_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("设备设置");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(v -> save());
        mTopBar.addRightTextButton("新增设备", R.id.topbar_right_change_button).setOnClickListener(v -> showAddDialog());
        AcItemDescTextView.setText(AcItemDesc);
        // Loads the rows at once. The buttons above work from the start, but save does nothing
        // while deviceList is still null.
        query();
    }

    private void query() {
        showLoadingMsg("加载数据中...");
        CrfeecodeService.getInstance().spFeeDeviceClnRltTb(clnCode, feeCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                dismissTipDialog();
                // Replaces the old rows, so edits that were not saved are lost on reload.
                deviceList = jsonArrayToList(result.get("list"));
                // Clears the old row views, so reloading after an add or a delete does not show
                // the devices twice.
                warp_view.removeAllViews();
                for (JsonObject row : deviceList) {
                    View view = getLayoutInflater().inflate(R.layout.xiangmu_device_list_item, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Adds a 10 dp gap under each row.
                    params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
                    // The holder is not kept. Its long-press and text listeners keep it in use and
                    // hold the row object.
                    new ListItemViewHolder(view, row);
                    warp_view.addView(view, params);
                }
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    private void showAddDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(self);
        builder.setPlaceholder("设备名称")
                .setTitle("新增设备")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // Sends the typed device name with feeCode. Any name, even an empty one, is
                    // sent as typed.
                    send(CrfeecodeService.getInstance().spInsertCRCtrlCode(clnCode, builder.getEditText().getText().toString(), "", feeCode));
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void showDeleteDialog(String code) {
        new QMUIDialog.MessageDialogBuilder(self)
                .setTitle("提示")
                .setMessage("是否删除？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // Deletes by the DeviceCode of the long-pressed row, at this org.
                    send(CrfeecodeService.getInstance().delCRCtrlCode(clnCode, code));
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /** Sends an add or delete and reloads the devices. */
    private void send(Observable<Result> call) {
        showLoadingMsg("发送数据中...");
        call.subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                dismissTipDialog();
                // Reloads on success, so the rows show the server's list, new ids included.
                query();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /** Rows with a rate become links of their device to the org. */
    private void save() {
        // Nothing has loaded yet, so there is nothing to save.
        if (deviceList == null) {
            return;
        }
        List<CrfeedevicenodeptrltEntity> list = new ArrayList<>();
        for (JsonObject row : deviceList) {
            String rate = jsonElementToString(row.get("rate"));
            // Skips a row whose rate is empty. Clearing a rate field stores "", so that device is
            // left out of the save.
            if (StringUtils.isEmpty(rate)) {
                continue;
            }
            String id = jsonElementToString(row.get("id"));
            CrfeedevicenodeptrltEntity entity = new CrfeedevicenodeptrltEntity();
            // An empty id gives a null id, for a link not yet stored. Otherwise the stored link's
            // id is sent so that it gets updated.
            entity.setId(StringUtils.isEmpty(id) ? null : Integer.parseInt(id));
            entity.setClncode(clnCode);
            entity.setFeedeviceno(jsonElementToString(row.get("DeviceCode")));
            // Uses clnCode both here and as the cln code above, so every link goes to the org the
            // screen was opened for.
            entity.setDeptcode(clnCode);
            // Parses the rate text as typed, so a rate of "0.85" is kept exactly as 0.85.
            entity.setRate(new BigDecimal(rate));
            list.add(entity);
        }
        showLoadingMsg("发送数据中...");
        // The second list is sent empty. On success the screen shows a message and finishes one
        // second later.
        CrfeecodeService.getInstance().addCrfeeDevice(list, new ArrayList<>()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                showSuccessMsg("保存成功");
                new Handler().postDelayed(() -> finish(), 1000);
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /** One device: its name and an editable rate; a long press offers to delete it. */
    class ListItemViewHolder {
        @BindView(R.id.typeNameTextView) TextView typeNameTextView;
        @BindView(R.id.rate_edit_text) EditText rate_edit_text;

        ListItemViewHolder(View view, JsonObject row) {
            ButterKnife.bind(this, view);
            typeNameTextView.setText(jsonElementToString(row.get("DeviceName")));
            rate_edit_text.setText(jsonElementToString(row.get("rate")));
            // A long press asks to delete the device; returning true consumes the event.
            view.setOnLongClickListener(v -> {
                showDeleteDialog(jsonElementToString(row.get("DeviceCode")));
                return true;
            });
            // Added after setText, so showing the loaded rate does not fire the watcher.
            rate_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the raw text, so an empty field gives "", and save then skips this
                    // row.
                    row.addProperty("rate", s.toString());
                }
            });
        }
    }
}
