/*
 * Form screen that creates a fee item or edits an existing one, chosen by whether id is empty.
 * onCreate injects the route extras and then loads the selectable codes for clnCode. Only after
 * that response arrives does it load the existing item, because that step matches the item's code
 * against codeList. The shared state codeList, selectCode and crfeecodeEntity flows from the loads
 * through the popup picker to addCrfeecode. addCrfeecode validates the form, reuses the loaded
 * entity or creates a new one, submits it, and on success posts AddCrfeecodeEvent and shows a
 * dialog that closes the screen.
 */
package cn.taltetix.bm.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.CrfeecodeEntity;
import cn.taltetix.bm.eventbus.AddCrfeecodeEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/xiangmu/add")
public class AddXiangmuActivity extends BaseActivity {
  /**
   * An empty or null id means adding. A non-empty id triggers getCrfeecodeInfo and switches the
   * success text to the edit variant.
   */
  @Autowired
  String id;
  @Autowired
  String level1Code;//大类的类型

  /**
   * Sent both when loading the code list and when saving the item.
   */
  @Autowired
  String clnCode;

  @BindView(R.id.xiangmu_wrap_view)
  View xiangmuWrapView;
  @BindView(R.id.xiangmu_text_view)
  TextView xiangmuTextView;

  @BindView(R.id.name_text_view)
  TextView nameTextView;
  @BindView(R.id.unit_edit_view)
  EditText unitEditText;

  @BindView(R.id.price_edit_text)
  EditText priceEditText;//收入单价

  @BindView(R.id.shouru_radio_button)
  RadioButton shouruRadioButton;
  @BindView(R.id.zhichu_radio_button)
  RadioButton zhichuRadioButton;

  @BindView(R.id.device_checkbox)
  CheckBox deviceCheckBox;

  @BindView(R.id.sort_edit_text)
  EditText sortEditText; //排序

  @BindView(R.id.saveButton)
  QMUIRoundButton saveButton;

  /**
   * Built lazily on the first tap and reused after that, with an adapter over the codeList present
   * at that moment.
   */
  private QMUIListPopup mCodeListPopup;
  /**
   * Stays null until the code list response arrives, and the tap handler treats null as "not ready
   * yet".
   */
  List<JsonObject> codeList;

  /**
   * The chosen code object. It defaults to the first list entry and is null when the list is
   * empty, which makes save reject the form.
   */
  JsonObject selectCode;

  /**
   * Null when adding. When editing it holds the loaded record, so saving sends its unchanged
   * fields back along with the edited ones.
   */
  CrfeecodeEntity crfeecodeEntity;

  @Override
  public int getContentViewId() {
    return R.layout.activity_add_xiangmu;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTopBar.setTitle("新增/编辑项目");

    // Injection has to come before getCtrlCodesPCodeByCln below, which reads clnCode, and before
    // id is checked.
    ARouter.getInstance().inject(this);
    mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddXiangmuActivity.this.finish();
      }
    });

    mTopBar.addRightTextButton("保存",
        R.id.topbar_right_change_button).setOnClickListener(v -> {
      // The top-bar button delegates to the save button, so both paths run the same validation in
      // addCrfeecode.
      saveButton.performClick();
    });


    xiangmuWrapView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The popup is built from codeList, so a tap before the code list has loaded is ignored.
        if (codeList == null) {
          return;
        }
        initOrgListPopupIfNeed();
        mCodeListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        mCodeListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        mCodeListPopup.show(v);
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AddXiangmuActivity.this.addCrfeecode();
      }
    });


    // Starts the load chain: codes first, then the item, if an id is present.
    getCtrlCodesPCodeByCln();
  }


  private void getCtrlCodesPCodeByCln() {
    showLoadingMsg("加载数据中...");
    CrfeecodeService.getInstance().getCtrlCodesPCodeByCln(clnCode).subscribe(new BmDefaultObserver() {
      @Override
      public void success(JsonObject response) {
        dismissTipDialog();
        // A fresh list is built from the response's "list" array. Each element is assumed to be a
        // JSON object.
        codeList = new ArrayList<>();
        JsonArray jsonArray = response.getAsJsonArray("list");
        for (JsonElement jsonElement : jsonArray) {
          codeList.add(jsonElement.getAsJsonObject());
        }
        // For example, three codes preselect the first one. No codes leaves selectCode null, and
        // the label then shows the placeholder.
        if (codeList.size() > 0) {
          selectCode = codeList.get(0);
        }
        renderXianMuText();

        // Item loading is chained here rather than started in onCreate, because the matching in
        // getCrfeecodeInfo needs a filled codeList.
        if (!StringUtils.isEmpty(id)) {
          getCrfeecodeInfo();
        }


      }

      @Override
      public void error(String error) {
        dismissTipDialog();
        showFailMsg(error);
      }
    });
  }


  private void getCrfeecodeInfo() {
    showLoadingMsg("加载数据中...");

    CrfeecodeService.getInstance().getCrfeecodeInfo(id).subscribe(new BmDefaultObserver() {
      @Override
      public void success(JsonObject response) {
        dismissTipDialog();
        JsonObject crfeecodeJson = response.get("crfeecode").getAsJsonObject();
        String json = JsonUtils.getGson().toJson(crfeecodeJson);
        // The JSON subtree is serialized and parsed again to map it onto CrfeecodeEntity through
        // the shared Gson instance.
        crfeecodeEntity = JsonUtils.getGson().fromJson(json, CrfeecodeEntity.class);

        nameTextView.setText(crfeecodeEntity.getAcitemdesc());

        String ckcostitemcode = crfeecodeEntity.getCkcostitemcode();
        // There is no break, so the last matching code wins. If none matches, selectCode keeps the
        // default first entry.
        for (JsonObject jo : codeList) {
          if (JsonUtils.jsonElementToString(jo.get("code")).equals(ckcostitemcode)) {
            selectCode = jo;
          }
        }
        unitEditText.setText(crfeecodeEntity.getAunitdes());
        priceEditText.setText(crfeecodeEntity.getAvalue().toString());

        boolean kindFlag = crfeecodeEntity.getKindflag();

        // True checks shouruRadioButton and false checks zhichuRadioButton. Save reads the flag
        // back from shouruRadioButton alone.
        if (kindFlag) {
          shouruRadioButton.setChecked(true);
          zhichuRadioButton.setChecked(false);
        } else {
          shouruRadioButton.setChecked(false);
          zhichuRadioButton.setChecked(true);
        }

        // The device flag is stored as an int: 1 checks the box, and any other value clears it.
        deviceCheckBox.setChecked(crfeecodeEntity.getIsconndevice() == 1);

        // Concatenating with an empty string turns the int order value into text for the field.
        sortEditText.setText("" + crfeecodeEntity.getYborder());
        renderXianMuText();
      }

      @Override
      public void error(String error) {
        dismissTipDialog();
        showFailMsg(error);
      }
    });
  }


  private void addCrfeecode() {

    String name = nameTextView.getText().toString();

    // With no selection the code is empty, and the check below rejects it.
    String code = selectCode != null ? JsonUtils.jsonElementToString(selectCode.get("code")) : "";
    String unit = unitEditText.getText().toString();
    String price = priceEditText.getText().toString();


    boolean kindFlag = shouruRadioButton.isChecked();
    int isConnDevice = deviceCheckBox.isChecked() ? 1 : 0;
    String sort = sortEditText.getText().toString();

    if (StringUtils.isEmpty(name)) {
      showToastMsg("请输入名称");
      return;
    }
    if (StringUtils.isEmpty(code)) {
      showToastMsg("请选择核算项目");
      return;
    }

    // Reusing the loaded entity turns the save into an update of that record, while a new entity
    // is used for adding.
    if (crfeecodeEntity == null) {
      crfeecodeEntity = new CrfeecodeEntity();
    }
    crfeecodeEntity.setAcitemdesc(name);
    crfeecodeEntity.setCkcostitemcode(code);

    // An empty unit or price leaves the entity's existing value in place: the loaded one when
    // editing, unset when adding.
    if (StringUtils.isNoneEmpty(unit)) {
      crfeecodeEntity.setAunitdes(unit);
    }
    if (StringUtils.isNoneEmpty(price)) {
      // For example, "12.50" becomes BigDecimal 12.50, while "abc" throws, shows a toast and
      // returns before anything is sent.
      try {
        crfeecodeEntity.setAvalue(new BigDecimal(price));
      } catch (NumberFormatException e) {
        showToastMsg("请输入正确的单价");
        return;
      }
    }
    crfeecodeEntity.setKindflag(kindFlag);
    crfeecodeEntity.setIsconndevice(isConnDevice);
    if (!StringUtils.isEmpty(sort)) {
      try {
        // "3" parses to 3, but "3.5" or "abc" fails here and stops the save.
        crfeecodeEntity.setYborder(Integer.parseInt(sort));
      } catch (NumberFormatException e) {
        showToastMsg("请输入正确的排序");
        return;
      }
    }
    crfeecodeEntity.setSysdefault("1");

    showLoadingMsg("发送数据中...");
    CrfeecodeService.getInstance().addCrfeecode(crfeecodeEntity, clnCode).subscribe(new BmDefaultObserver() {
      @Override
      public void success(JsonObject response) {
        dismissTipDialog();

        showSuccessMessagePositiveDialog();
        // The event is posted only after a successful save, so subscribers refresh only on a real
        // change.
        EventBus.getDefault().post(new AddCrfeecodeEvent());
      }

      @Override
      public void error(String error) {
        dismissTipDialog();
        showFailMsg(error);
      }
    });
  }


  private void showSuccessMessagePositiveDialog() {

    // The same empty-id rule that chose add or edit picks the wording here.
    String message = StringUtils.isEmpty(id) ? "添加成功" : "修改成功";
    new QMUIDialog.MessageDialogBuilder(this)
        .setTitle("提示")
        .setMessage(message)
        .addAction("确定", new QMUIDialogAction.ActionListener() {
          @Override
          public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
            // The screen closes only after the user confirms the dialog.
            AddXiangmuActivity.this.finish();
          }
        })
        .create(R.style.QMUI_Dialog).show();

  }


  /**
   * The popup is created only once. Later calls return at once and reuse the existing popup.
   */
  private void initOrgListPopupIfNeed() {
    if (mCodeListPopup == null) {
      CommonAdapter<JsonObject> adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, codeList) {
        @Override
        public void convert(ViewHolder holder, JsonObject jo, int position) {
          holder.setText(R.id.text, JsonUtils.jsonElementToString(jo.get("codeDesc")));
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
          super.onViewHolderCreated(holder, itemView);
        }
      };

      mCodeListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
      // The 250 by 200 dp popup size is converted to pixels for the current screen density.
      mCodeListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          // The position i indexes codeList directly, which works because the adapter was built
          // over that same list.
          JsonObject item = JsonUtils.jsonElementToJsonObject(codeList.get(i));
          selectCode = item;
          renderXianMuText();
          mCodeListPopup.dismiss();
        }
      });

      mCodeListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
      });
    }
  }


  /**
   * Shows the selected code's codeDesc, or the select prompt when nothing is chosen.
   */
  private void renderXianMuText() {
    if (selectCode != null) {
      String text = JsonUtils.jsonElementToString(selectCode.get("codeDesc"));
      xiangmuTextView.setText(text);
    } else {
      xiangmuTextView.setText("请选择");
    }
  }
}
