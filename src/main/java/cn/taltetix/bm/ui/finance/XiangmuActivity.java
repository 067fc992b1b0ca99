/*
 * Shows the fee item records of one selected top-level organization and lets the user switch
 * organization, change the sort order, open the add, edit and device screens, or delete an item.
 * onCreate wires the refresh layout, the row adapter and the popups, then getOrganizations loads
 * the organizations. It keeps those whose pid is 0, selects the one matching level1Code or else
 * the first, and calls query. query fetches the list for the selected org code and the current
 * order into mlist, which the adapter displays. selectLevel1 and order are shared state read by
 * query, and the org popup, the sort menu, pull-to-refresh, a successful delete and
 * AddCrfeecodeEvent all run query again.
 */
package cn.taltetix.bm.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddCrfeecodeEvent;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this activity through the "/xiangmu/index" path; the level1Code extra is
 * injected into the field of the same name.
 */
@Route(path = "/xiangmu/index")
public class XiangmuActivity extends BaseActivity {

  // 用来指定初始选中的一级组织
  @Autowired
  String level1Code;
  /**
   * Raw organization array from the server; level1 is filtered out of it.
   */
  JsonArray organizations;
  /**
   * The chosen top-level org. It stays null until organizations load and something matches. Its
   * "code" goes into every query and is passed as clnCode to the screens opened from here.
   */
  JsonObject selectLevel1;
  /**
   * Organizations with pid 0. The field stays null until the first successful load, which the org
   * label click checks.
   */
  List<JsonObject> level1;
  private QMUIListPopup mOrgListPopup;
  /**
   * Sort key sent with each query: "0" is the default, and the top-bar menu sets "1" or "2".
   */
  String order = "0";
  @BindView(R.id.org_textview)
  TextView orgTextView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mPullRefreshLayout;
  @BindView(R.id.listview)
  ListView mListView;
  CommonAdapter mListViewAdapter;
  /**
   * Backing list shared with mListViewAdapter; query clears and refills it in place, so the
   * adapter's reference stays valid.
   */
  List<JsonObject> mlist=new ArrayList<JsonObject>();
  /**
   * Null until the top-bar menu first opens, which makes this field the flag for lazy creation.
   */
  List<JsonObject> mMenuPopupList;
  private QMUIListPopup mMenuPopup;

  @Override
  public int getContentViewId() {
    return R.layout.activity_xiangmu;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTopBar.setTitle("费用项目列表");
    mTopBar
        .addLeftBackImageButton()
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            });
    mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
    mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
    // Load-more only ends its animation, because query fetches the whole list in one request and
    // does no paging.
    mPullRefreshLayout.setEnableAutoLoadMore(false);
    mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets order to the default. finishRefresh is called at once, not when the
        // request completes.
        mlist.clear();
        order = "0";
        query();
        refreshLayout.finishRefresh();
      }
    });
    mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
      }
    });
    orgTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps before organizations have loaded, or after a failed load, do nothing, because there
        // is no list to show.
        if (level1 == null) {
          return;
        }
        initOrgListPopupIfNeed();
        mOrgListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        mOrgListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        mOrgListPopup.show(v);
      }
    });
    // Each row reads its values from its JsonObject, and also attaches click handlers that capture
    // that row's id and codes.
    mListViewAdapter=new CommonAdapter<JsonObject>(self,R.layout.xiangmu_list_item,mlist) {
      @Override
      protected void convert(ViewHolder viewHolder, JsonObject info, int i) {
        LinearLayout wrap_view = (LinearLayout) viewHolder.getView(R.id.wrap_view);
        TextView code_text_view = (TextView) viewHolder.getView(R.id.code_text_view);
        TextView name_text_view = (TextView) viewHolder.getView(R.id.name_text_view);
        TextView xiangmu_text_view = (TextView) viewHolder.getView(R.id.xiangmu_text_view);
        RadioButton souru_RadioButton = (RadioButton) viewHolder.getView(R.id.souru_RadioButton);
        RadioButton zhichu_RadioButton = (RadioButton) viewHolder.getView(R.id.zhichu_RadioButton);
        TextView unit_text_view = (TextView) viewHolder.getView(R.id.unit_text_view);
        TextView avalue_text_view = (TextView) viewHolder.getView(R.id.avalue_text_view);
        TextView order_text_view = (TextView) viewHolder.getView(R.id.order_text_view);
        CheckBox deviceCheckBox = (CheckBox) viewHolder.getView(R.id.deviceCheckBox);
        TextView device_setting_button = (TextView) viewHolder.getView(R.id.device_setting_button);
        String AcItemCode = JsonUtils.jsonElementToString(info.get("AcItemCode"));
        String AcItemDesc = JsonUtils.jsonElementToString(info.get("AcItemDesc"));
        String CkCostItemDes = JsonUtils.jsonElementToString(info.get("CkCostItemDes"));
        Boolean KindFlag = JsonUtils.jsonElementToBoolean(info.get("KindFlag"));
        String AUnitDes = JsonUtils.jsonElementToString(info.get("AUnitDes"));
        Double AValue = JsonUtils.jsonElementToDouble(info.get("AValue"));
        String YBOrder = JsonUtils.jsonElementToString(info.get("YBOrder"));
        String id = JsonUtils.jsonElementToString(info.get("id"));
        int IsConnDevice = JsonUtils.jsonElementToInteger(info.get("IsConnDevice"));
        // Returning true consumes the long press, so the normal click does not fire after it.
        wrap_view.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            showMenuDialog(id);
            return true;
          }
        });
        // A tap opens /xiangmu/add with the current org code and this row's id, the same call as
        // menu item 2.
        wrap_view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ARouter.getInstance()
                    .build("/xiangmu/add")
                    .withString("clnCode", getLevel1Code())
                    .withString("id", id)
                    .navigation();
          }
        });
        code_text_view.setText(AcItemCode);
        name_text_view.setText(AcItemDesc);
        xiangmu_text_view.setText(CkCostItemDes);
        // souru_RadioButton is checked when KindFlag is true and zhichu_RadioButton otherwise.
        // Both are disabled on the next lines, so they only display the value.
        if(KindFlag){
          souru_RadioButton.setChecked(true);
          zhichu_RadioButton.setChecked(false);
        }else{
          souru_RadioButton.setChecked(false);
          zhichu_RadioButton.setChecked(true);
        }
        souru_RadioButton.setEnabled(false);
        zhichu_RadioButton.setEnabled(false);
        unit_text_view.setText(AUnitDes);
        // The pattern "0" formats to a whole number using DecimalFormat's default HALF_EVEN
        // rounding: 12.5 shows as "12" and 13.5 as "14".
        DecimalFormat df = new DecimalFormat("0");
        String aValue = df.format(AValue);
        avalue_text_view.setText(aValue);
        order_text_view.setText(YBOrder);
        // IsConnDevice 0 clears the checkbox and hides the device settings button. Any other value
        // checks the box and shows the button.
        if(IsConnDevice == 0){
          deviceCheckBox.setChecked(false);
          device_setting_button.setVisibility(View.GONE);
        }else{
          deviceCheckBox.setChecked(true);
          device_setting_button.setVisibility(View.VISIBLE);
        }
        deviceCheckBox.setEnabled(false);
        device_setting_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The device screen gets the org code, the item code as feeCode, and the description.
            ARouter.getInstance()
                    .build("/xiangmu/device/add")
                    .withString("clnCode", getLevel1Code())
                    .withString("feeCode", AcItemCode)
                    .withString("AcItemDesc", AcItemDesc)
                    .navigation();
          }
        });
      }
    };
    mListView.setAdapter(mListViewAdapter);
    // The first query runs from getOrganizations' success callback, so the adapter must already be
    // set, since query notifies it.
    getOrganizations();
    mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button)
        .setOnClickListener(
            view -> {
              initMenuPopupIfNeed();
              mMenuPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
              mMenuPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
              mMenuPopup.show(view);
            });
  }
  /**
   * Menu index 0 deletes after a confirmation, 1 opens the add screen without an id, and 2 opens
   * it with this id. The menu dialog is dismissed after any choice.
   */
  private void showMenuDialog(String id){
    final String[] items = {"删除", "添加", "修改"};
    new QMUIDialog.MenuDialogBuilder(this)
            .addItems(items, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if(which==0) {
                  new QMUIDialog.MessageDialogBuilder(self)
                          .setTitle("提示")
                          .setMessage("是否删除？")
                          .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                              dialog.dismiss();
                            }
                          })
                          .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                              dialog.dismiss();
                              // getCrfeecodeInfo sends the delete request for this id and reloads
                              // the list on success.
                              getCrfeecodeInfo(id);
                            }
                          })
                          .create(R.style.QMUI_Dialog).show();
                }
                else if(which==1) {
                  ARouter.getInstance()
                          .build("/xiangmu/add")
                          .withString("clnCode", getLevel1Code())
                          .navigation();
                }
                else if(which==2) {
                  ARouter.getInstance()
                          .build("/xiangmu/add")
                          .withString("clnCode", getLevel1Code())
                          .withString("id", id)
                          .navigation();
                }

                dialog.dismiss();
              }
            })
            .create(R.style.QMUI_Dialog).show();
  }
  /**
   * Loads organizations once, from onCreate. On success it picks the selection, renders the label
   * and queries. On error it only renders the label.
   */
  private void getOrganizations() {
    UserService.getInstance()
        .getOrganizations()
        .subscribe(
            new BmDefaultObserver() {
              @Override
              public void success(JsonObject object) {
                organizations = JsonUtils.jsonElementToArray(object.get("organizations"));
                // level1 must be built before initLevel1, which searches it.
                level1 = getLevel1();
                initLevel1();
                if (level1.size() > 0) {
                  JsonObject defaultOrg = null;
                  if (selectLevel1 == null) {
                    defaultOrg = level1.get(0);
                  } else {
                    defaultOrg = selectLevel1;
                  }
                }
                // Falls back to the first top-level org when level1Code was absent or matched
                // nothing.
                if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                  selectLevel1 = level1.get(0);
                }
                // query runs even when level1 is empty; getLevel1Code then sends an empty org
                // code.
                renderOrgText();
                query();
              }

              @Override
              public void error(String msg) {
                showFailMsg(msg);
                // With nothing selected the label shows the "请选择" placeholder, and no list is
                // loaded.
                renderOrgText();
              }
            });
  }

  /**
   * Shows the selected org's "name", or the placeholder when no org is selected.
   */
  private void renderOrgText() {
    if (selectLevel1 != null) {
      String label = JsonUtils.jsonElementToString(selectLevel1.get("name"));
      orgTextView.setText(label);
    } else {
      orgTextView.setText("请选择");
    }
  }

  /**
   * level1Code must be a decimal integer string, because Integer.parseInt throws otherwise. Every
   * entry is checked, so if several codes match, the last one wins.
   */
  private void initLevel1() {
    if (StringUtils.isNotEmpty(level1Code)) {
      for (JsonObject li : level1) {
        int code = JsonUtils.jsonElementToInteger(li.get("code"));
        if (Integer.parseInt(level1Code) == code) {
          selectLevel1 = li;
        }
      }
    }
  }

  /**
   * Keeps the organizations whose pid is 0, in server order. The local list shadows the level1
   * field.
   */
  private List<JsonObject> getLevel1() {
    List<JsonObject> level1 = new ArrayList<JsonObject>();
    for (JsonElement org : organizations) {
      JsonObject element = JsonUtils.jsonElementToJsonObject(org);
      int pid = JsonUtils.jsonElementToInteger(element.get("pid"));
      if (pid == 0) {
        level1.add(element);
      }
    }
    return level1;
  }

  /**
   * Built on first use only; later taps reuse the same popup and adapter.
   */
  private void initOrgListPopupIfNeed() {
    if (mOrgListPopup == null) {
      CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {
        @Override
        public void convert(ViewHolder viewHolder, JsonObject info, int i) {
          viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(info.get("name")));
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
          super.onViewHolderCreated(holder, itemView);
        }
      };
      // The popup is 250 by 200 dp, converted to pixels for the current screen density.
      mOrgListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
      mOrgListPopup.create(
          QMUIDisplayHelper.dp2px(this, 250),
          QMUIDisplayHelper.dp2px(this, 200),
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // position indexes level1 directly, because the adapter shows level1 in the same
              // order.
              JsonObject org = JsonUtils.jsonElementToJsonObject(level1.get(position));
              selectLevel1 = org;
              renderOrgText();
              mOrgListPopup.dismiss();
              // Switching org keeps the current sort order.
              query();
            }
          });
      mOrgListPopup.setOnDismissListener(
          new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {}
          });
    }
  }
  /**
   * The three entries carry ids 0 to 2, and the click handler switches on that id rather than on
   * the list position.
   */
  private void initMenuPopupIfNeed(){
    if(mMenuPopupList != null){
      return;
    }
    mMenuPopupList = new ArrayList<>();
    JsonObject add = new JsonObject();
    add.addProperty("name", "新增费用项目  ");
    add.addProperty("id", 0);
    mMenuPopupList.add(add);
    JsonObject by_item = new JsonObject();
    by_item.addProperty("name", "按核算项目排列");
    by_item.addProperty("id", 1);
    mMenuPopupList.add(by_item);
    JsonObject by_order = new JsonObject();
    by_order.addProperty("name", "按序号排列");
    by_order.addProperty("id", 2);
    mMenuPopupList.add(by_order);
    CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, mMenuPopupList) {
      @Override
      public void convert(ViewHolder viewHolder, JsonObject info, int i) {
        viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(info.get("name")));
      }

      @Override
      public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);
      }
    };

    mMenuPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
    mMenuPopup.create(
            QMUIDisplayHelper.dp2px(this, 250),
            QMUIDisplayHelper.dp2px(this, 200),
            new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject org = JsonUtils.jsonElementToJsonObject(mMenuPopupList.get(position));
                int index = JsonUtils.jsonElementToInteger(org.get("id"));
                if (index == 0) {
                  ARouter.getInstance()
                          .build("/xiangmu/add")
                          .withString("clnCode", getLevel1Code())
                          .navigation();
                } else if (index == 1) {
                  // order is set before query because query reads it when building the request.
                  order = "1";
                  query();
                } else if (index == 2) {
                  order = "2";
                  query();
                }
                mMenuPopup.dismiss();
              }
            });
    mMenuPopup.setOnDismissListener(
            new PopupWindow.OnDismissListener() {
              @Override
              public void onDismiss() {
              }
            });
  }
  /**
   * Old rows are cleared and the adapter notified before the request, so stale items vanish while
   * loading. Both callbacks dismiss the loading dialog.
   */
  private void query() {
    mlist.clear();
    mListViewAdapter.notifyDataSetChanged();
    showLoadingMsg("加载数据中...");
    CrfeecodeService.getInstance()
            .getClnFeeCodeListByCln(getLevel1Code(), order)
            .subscribe(
                    new BmDefaultObserver() {
                      @Override
                      public void success(JsonObject object) {
                        dismissTipDialog();
                        JsonArray list = object.getAsJsonArray("list");
                        Iterator it = list.iterator();
                        // Clearing again before filling means that when two queries overlap, the
                        // last response replaces the list instead of being appended to the other.
                        mlist.clear();
                        while (it.hasNext()) {
                          JsonElement e = (JsonElement) it.next();
                          // getAsJsonObject throws if an element of "list" is not a JSON object.
                          mlist.add(e.getAsJsonObject());
                        }
                        // The adapter is told about the change when the list is cleared and after
                        // a successful load.
                        mListViewAdapter.notifyDataSetChanged();
                      }

                      @Override
                      public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                      }
                    });
  }
  /**
   * Shows a loading message, sends the delete, and on success shows a message and reloads the list
   * one second later.
   */
  private void getCrfeecodeInfo(String id) {
    showLoadingMsg("发送数据中...");
    CrfeecodeService.getInstance()
                    .delCrfeecode(id)
            .subscribe(
                    new BmDefaultObserver() {
                      @Override
                      public void success(JsonObject object) {
                        dismissTipDialog();
                        showSuccessMsg("删除成功!");
                        // The reload is posted with a 1000 ms delay, so it starts after the
                        // success message appears.
                        new Handler().postDelayed(new Runnable() {
                          @Override
                          public void run() {
                            query();
                          }
                        }, 1000);
                      }

                      @Override
                      public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                      }
                    });
  }

  /**
   * Returns the selected org's "code" as a string, or an empty string when no org is selected.
   */
  private String getLevel1Code() {
    String clnCode = "";
    if (selectLevel1 != null) {
      clnCode = JsonUtils.jsonElementToString(selectLevel1.get("code"));
    }
    return clnCode;
  }
  /**
   * Reloads the list on the main thread whenever an AddCrfeecodeEvent is posted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(AddCrfeecodeEvent event) {
    query();
  }
}
