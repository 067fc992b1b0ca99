/*
 * Edits one meal-standard configuration for the client code clnCode, either a new one or one
 * passed in as JSON. onCreate loads the configuration into fields and the dish list items, starts
 * fetching the week, meal type, standard and category option lists, and records a SHA-256 digest
 * of the form so the back button can ask before discarding changes. Bottom sheets write selections
 * into the fields or into items, and every change to items is followed by render, which rebuilds
 * the dish tiles from scratch. Finishing validates the form, numbers the dishes by position and
 * sends header and dishes to MenuService, posting AddOrUpdateFlagEvent on success.
 */
package cn.taltetix.bm.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddOrUpdateFlagEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToLong;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;
import static cn.taltetix.bm.utils.JsonUtils.parseToJsonObject;

@Route(path = "/menu/add/flag")
public class AddMenuFlagActivity extends BaseActivity {

    /**
     * Current selections for week, meal type and meal standard; each name is shown in its text
     * view and each code is sent by getFlagJsonObject.
     */
    String canbieName;
    String canbieCode;
    String canbiaoName;
    String canbiaoCode;
    String weekName;
    String weekCode;
    /**
     * One-shot values from the configuration for the three edit boxes; render writes them once and
     * then nulls them.
     */
    String desc;
    String num;
    String snNo;

    /**
     * Live dish list; each entry holds toclnftname, toclnftcode, toclnftnums and selectnums, and
     * dishes loaded from the configuration may also carry an id used for deletion.
     */
    JsonArray items;
    /**
     * Deep copy of the configuration taken in init; getFlagJsonObject writes the form values into
     * this same object and returns it, so every call mutates it.
     */
    JsonObject tempValue;

    /**
     * Option lists from getFlagPageInfo, each holding JsonObjects with name and code; they stay
     * null until that request succeeds.
     */
    List canbieList;
    List canbiaoList;
    List pingleiList;
    List weekList;
    /**
     * Fixed count choices built in init: entries whose name and code are both the strings 1 to
     * 100.
     */
    List countList;

    @BindView(R.id.cbie_text_view)
    TextView cbieTextView;

    @BindView(R.id.cbiao_text_view)
    TextView cbiaoTextView;

    @BindView(R.id.week_text_view)
    TextView weekTextView;

    @BindView(R.id.desc_edit_text)
    EditText descEditText;

    @BindView(R.id.num_edit_text)
    EditText numEditText;

    @BindView(R.id.shno_edit_text)
    EditText shnoEditText;

    @BindView(R.id.float_layout)
    QMUIFloatLayout floatLayout;

    /**
     * Position in items of the dish whose total or selected count a type 4 or 5 sheet will set;
     * the tile's tag supplies it just before the sheet opens.
     */
    int selectedIndex;

    /**
     * Hex SHA-256 digest of getFlagJsonObject taken at the end of onCreate, the baseline for the
     * back-button check.
     */
    String oldValueMd5 = "";

    private QMUIListPopup mListPopup;

    /**
     * Configuration to edit as JSON; an empty value gives the add title, and any value is parsed
     * in init.
     */
    @Autowired(name = "flagJson")
    String flagJson;

    @Autowired(name = "clnCode")
    String clnCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_menu_flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read here directly, so clnCode is set before getFlagPageInfo sends it and
        // flagJson before the title is chosen.
        flagJson = getIntent().getStringExtra("flagJson");
        clnCode = getIntent().getStringExtra("clnCode");
        if (Strings.isNullOrEmpty(flagJson)) {
            mTopBar.setTitle("添加餐标构成");
        } else {
            mTopBar.setTitle("编辑餐标");
        }
        // Ask before leaving only when the form differs from its initial state
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            // The digest covers what getFlagJsonObject returns, the form fields written over
            // tempValue; equal to the baseline closes at once, any difference asks through
            // showAutoDialog.
            String newValueMd5 = Hashing.sha256().hashString(getFlagJsonObject().toString(), Charsets.UTF_8).toString();
            if (newValueMd5.equals(oldValueMd5)) {
                finish();
            } else {
                showAutoDialog();
            }
        });
        mTopBar.addRightTextButton("完成", R.id.topbar_right_about_button).setOnClickListener(v -> {
            // A failed check shows its own message and leaves the screen open.
            if (!validate()) return;
            save();
        });
        // The option lists arrive asynchronously. Until success runs they are null, and opening a
        // week, type or standard sheet before then shows nothing.
        getFlagPageInfo();
        weekTextView.setOnClickListener(v -> showSimpleBottomSheetList(0));
        cbieTextView.setOnClickListener(v -> showSimpleBottomSheetList(1));
        cbiaoTextView.setOnClickListener(v -> showSimpleBottomSheetList(2));
        init();
        // Taken after init has rendered the configuration into the edit boxes; computed earlier,
        // the still-empty boxes would differ from the loaded values and every back press would
        // ask.
        oldValueMd5 = Hashing.sha256().hashString(getFlagJsonObject().toString(), Charsets.UTF_8).toString();
    }

    private boolean validate() {
        // Checks run in this order and stop at the first failure, which is the only one reported.
        if (Strings.isNullOrEmpty(clnCode)) {
            showFailMsg("clnCode错误");
            return false;
        }
        if (Strings.isNullOrEmpty(descEditText.getText().toString())) {
            showFailMsg("请输入描述");
            return false;
        }
        if (Strings.isNullOrEmpty(weekName) || Strings.isNullOrEmpty(weekCode)) {
            showFailMsg("请选择星期");
            return false;
        }
        if (Strings.isNullOrEmpty(canbieName) || Strings.isNullOrEmpty(canbieCode)) {
            showFailMsg("请选择餐别");
            return false;
        }
        if (Strings.isNullOrEmpty(canbiaoName) || Strings.isNullOrEmpty(canbiaoCode)) {
            showFailMsg("请选择餐标");
            return false;
        }
        if (Strings.isNullOrEmpty(numEditText.getText().toString())) {
            showFailMsg("请输入人数");
            return false;
        }
        // Every dish needs both counts set and no more selected than total; for example total 3
        // with selected 5 fails, as does a new dish still at 0. An empty list passes.
        int len = items.size();
        for (int i = 0; i < len; i++) {
            JsonObject item = (JsonObject) items.get(i);
            int total = jsonElementToInteger(item.get("toclnftnums"));
            int selected = jsonElementToInteger(item.get("selectnums"));
            String foodName = jsonElementToString(item.get("toclnftname"));
            if (total == 0 || selected == 0 || total < selected) {
                showFailMsg("请确认" + foodName + "信息是否完整");
                return false;
            }
        }
        return true;
    }

    private boolean validatePingxiang(String code) {
        int len = items.size();
        for (int i = 0; i < len; i++) {
            // Duplicates are matched on toclnftcode only, so two dishes with the same name but
            // different codes are both allowed.
            if (code.equals(jsonElementToString(((JsonObject) items.get(i)).get("toclnftcode")))) {
                showFailMsg("该菜品已添加");
                return false;
            }
        }
        return true;
    }

    private void init() {
        items = new JsonArray();
        countList = new ArrayList();
        // Bounds are inclusive, giving 100 entries.
        for (int i = 1; i <= 100; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("name", "" + i);
            item.addProperty("code", "" + i);
            countList.add(item);
        }
        JsonObject json = parseToJsonObject(flagJson);
        desc = jsonElementToString(json.get("note"));
        num = jsonElementToString(json.get("personnum"));
        snNo = jsonElementToString(json.get("snno"));
        // -1 is passed as the fallback; a weekday outside 0 to 7 gets an empty name from
        // getWeekName, so validate stops at the week check until one is picked.
        int weekday = jsonElementToInteger(json.get("weekday"), -1);
        weekCode = "" + weekday;
        weekName = getWeekName(weekday);
        canbieCode = jsonElementToString(json.get("shcode"));
        canbieName = jsonElementToString(json.get("shname"));
        canbiaoCode = jsonElementToString(json.get("standcode"));
        canbiaoName = jsonElementToString(json.get("standname"));
        // items is created empty above and refilled from the configuration's dish list each time
        // init runs.
        JsonArray array = jsonElementToArray(json.get("crClnSPFTRltList"));
        items.addAll(array);
        // The copy is taken before the remove on the next line, so tempValue keeps the dish list
        // as loaded while items holds the editable one.
        tempValue = json.deepCopy();
        json.remove("crClnSPFTRltList");
        render();
    }

    private void getFlagPageInfo() {
        showLoadingMsg("加载数据中...");
        MenuService.getInstance().getFlagPageInfo(clnCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                // The tip dialog is dismissed on both outcomes so the loading message does not
                // stay up after the request ends.
                dismissTipDialog();
                canbieList = jsonArrayToList(jsonElementToArray(object.get("canbieList")));
                canbiaoList = jsonArrayToList(jsonElementToArray(object.get("canbiaoList")));
                pingleiList = jsonArrayToList(jsonElementToArray(object.get("pingleiList")));
                weekList = jsonArrayToList(jsonElementToArray(object.get("weekList")));
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * type 0 is week, 1 is meal type, 2 is meal standard, 3 adds a dish from the category list,
     * and 4 and 5 set the total or selected count of items[selectedIndex]. Any other value, or an
     * option list that has not loaded, leaves list null and no sheet is shown.
     */
    private void showSimpleBottomSheetList(int type) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(self);
        List list = null;
        if (type == 0) {
            list = weekList;
        } else if (type == 1) {
            list = canbieList;
        } else if (type == 2) {
            list = canbiaoList;
        } else if (type == 3) {
            list = pingleiList;
        } else if (type == 4 || type == 5) {
            list = countList;
        }
        if (list == null) {
            return;
        }
        for (Object item : list) {
            JsonObject obj = (JsonObject) item;
            builder.addItem(jsonElementToString(obj.get("name")));
        }
        builder.setTitle("请选择");
        // list is reassigned above, so a final copy is needed for the anonymous listener; position
        // indexes it in the order the names were added to the builder.
        List finalList = list;
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                JsonObject item = (JsonObject) finalList.get(position);
                String name = jsonElementToString(item.get("name"));
                String code = jsonElementToString(item.get("code"));
                if (type == 0) {
                    weekCode = code;
                    weekName = name;
                } else if (type == 1) {
                    canbieCode = code;
                    canbieName = name;
                } else if (type == 2) {
                    canbiaoCode = code;
                    canbiaoName = name;
                } else if (type == 3) {
                    // A duplicate returns before dismiss, so the sheet stays open with the message
                    // and items is unchanged.
                    boolean flag = validatePingxiang(code);
                    if (!flag) {
                        return;
                    }
                    JsonObject json = new JsonObject();
                    json.addProperty("toclnftname", name);
                    json.addProperty("toclnftcode", code);
                    // New dishes start at 0 for both counts, which validate rejects until a total
                    // and a selected count are picked.
                    json.addProperty("toclnftnums", 0);
                    json.addProperty("selectnums", 0);
                    items.add(json);
                } else if (type == 4) {
                    // Counts from countList are stored as their code strings, for example picking
                    // 12 sets toclnftnums to the string 12, replacing the numeric 0.
                    JsonObject json = (JsonObject) items.get(selectedIndex);
                    json.addProperty("toclnftnums", code);
                } else if (type == 5) {
                    JsonObject json = (JsonObject) items.get(selectedIndex);
                    json.addProperty("selectnums", code);
                }
                dialog.dismiss();
                render();
            }
        }).build().show();
    }

    private void render() {
        if (!Strings.isNullOrEmpty(weekName)) {
            weekTextView.setText(weekName);
        }
        if (!Strings.isNullOrEmpty(canbieName)) {
            cbieTextView.setText(canbieName);
        }
        if (!Strings.isNullOrEmpty(canbiaoName)) {
            cbiaoTextView.setText(canbiaoName);
        }
        // Edit-text values come from desc, num and snNo, which init sets from the configuration.
        // The first render writes them into the boxes and clears them, so later renders keep what
        // the user has typed.
        if (!Strings.isNullOrEmpty(desc)) {
            descEditText.setText(desc);
        }
        if (!Strings.isNullOrEmpty(num)) {
            numEditText.setText(num);
        }
        if (!Strings.isNullOrEmpty(snNo)) {
            shnoEditText.setText(snNo);
        }
        desc = num = snNo = null;
        // Tiles are always rebuilt from items, so the tags set below match each dish's current
        // position after any change.
        floatLayout.removeAllViews();
        int index = 0;
        for (JsonElement element : items) {
            JsonObject json = jsonElementToJsonObject(element);
            String name = jsonElementToString(json.get("toclnftname"));
            String total = jsonElementToString(json.get("toclnftnums"));
            String selected = jsonElementToString(json.get("selectnums"));
            View foodContainer = getLayoutInflater().inflate(R.layout.flag_food_item, null);
            FoodItemViewHolder holder = new FoodItemViewHolder(foodContainer);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatLayout.addView(foodContainer, lp);
            // Dish tiles hide emptyLayout and show foodLayout; the trailing tile added after the
            // loop is left as inflated.
            holder.emptyLayout.setVisibility(View.GONE);
            holder.foodLayout.setVisibility(View.VISIBLE);
            // Listeners read the index from the view's tag instead of capturing the loop variable.
            holder.foodLayout.setTag(index);
            holder.delIcon.setVisibility(View.VISIBLE);
            holder.totalImageView.setVisibility(View.VISIBLE);
            holder.selectedImageView.setVisibility(View.VISIBLE);
            holder.delIcon.setTag(index);
            holder.foodNameTextView.setText(name);
            holder.totalTextView.setText(total);
            holder.totalLayout.setTag(index);
            holder.selectedTextView.setText(selected);
            holder.selectedLayout.setTag(index);
            holder.delIcon.setOnClickListener(v -> {
                Integer i = (Integer) v.getTag();
                // A dish without an id gives -1 and is dropped locally with no request; one with
                // an id is confirmed first and then deleted on the server by del.
                long id = jsonElementToLong(items.get(i).getAsJsonObject().get("id"), -1);
                if (id == -1) {
                    items.remove((int) i);
                    render();
                } else {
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
                                    del(id, i);
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            });
            // selectedIndex must be set before the sheet opens, since its click handler reads it.
            holder.totalLayout.setOnClickListener(v -> {
                selectedIndex = (int) v.getTag();
                showSimpleBottomSheetList(4);
            });
            holder.selectedLayout.setOnClickListener(v -> {
                selectedIndex = (int) v.getTag();
                showSimpleBottomSheetList(5);
            });
            // A long press opens the reorder menu for this dish, and returning true stops it from
            // also counting as a click.
            holder.foodLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int i = (Integer) v.getTag();
                    showMenuDialog(i);
                    return true;
                }
            });
            index++;
        }
        // The extra tile after the dishes is the add button; it is inflated without a holder and
        // the whole view takes the click.
        View v = getLayoutInflater().inflate(R.layout.flag_food_item, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatLayout.addView(v, lp);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a dish first requires the whole form to pass validate, including counts
                // on every existing dish.
                if (!validate()) {
                    return;
                }
                showSimpleBottomSheetList(3);
            }
        });
    }

    private void showAutoDialog() {
        new QMUIDialog.MessageDialogBuilder(self)
                .setTitle("提示")
                .setMessage("是否放弃此次编辑？")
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
                        finish();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    private void update() {
        showLoadingMsg("保存数据中...");
        MenuService.getInstance().updateFlag(getFlagJsonObject(), items).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                dismissTipDialog();
                showSuccessMsg("数据保存成功");
                EventBus.getDefault().post(new AddOrUpdateFlagEvent());
                finish();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    private void save() {
        showLoadingMsg("更新数据中...");
        int len = items.size();
        for (int i = 0; i < len; i++) {
            JsonObject item = (JsonObject) items.get(i);
            // snno is rewritten as each dish's position, 0 for the first, so the order from the
            // reorder menu is what gets sent.
            item.addProperty("snno", i);
        }
        MenuService.getInstance().addOrUpdateFlag(getFlagJsonObject(), items).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                dismissTipDialog();
                showSuccessMsg("数据保存成功");
                // On success other screens are notified through EventBus before this one closes.
                EventBus.getDefault().post(new AddOrUpdateFlagEvent());
                finish();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * index is the dish's position when the confirm dialog opened; the local entry is removed only
     * after the server succeeds, and on error items is left as it was.
     */
    final void del(long id, int index) {
        showLoadingMsg("删除中...");
        MenuService.getInstance().delFlag(id).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                dismissTipDialog();
                EventBus.getDefault().post(new AddOrUpdateFlagEvent());
                items.remove(index);
                render();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    private void showMenuDialog(int index) {
        // A deep copy of the moved dish is kept because its slot is overwritten by the shifting
        // below before it is placed.
        final JsonObject item = items.get(index).getAsJsonObject().deepCopy();
        new QMUIDialog.MenuDialogBuilder(this)
                .setTitle("调整类别顺序")
                .addItems(new String[]{"首位", "上一位", "下一位", "末位"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Moves to first: with [A,B,C,D] and index 2, slots 2 and 1 take B and
                            // A, then slot 0 takes C, giving [C,A,B,D].
                            for (int i = index; i > 0; i--) {
                                items.set(i, items.get(i - 1));
                            }
                            items.set(0, item);
                        } else if (which == 1) {
                            // At the first position the up move, like the down move at the last,
                            // changes nothing but still re-renders.
                            if (index > 0) {
                                items.set(index, items.get(index - 1));
                                items.set(index - 1, item);
                            }
                        } else if (which == 2) {
                            if (index < items.size() - 1) {
                                items.set(index, items.get(index + 1));
                                items.set(index + 1, item);
                            }
                        } else if (which == 3) {
                            // Moves to last: with [A,B,C,D] and index 1, slots 1 and 2 take C and
                            // D, then slot 3 takes B, giving [A,C,D,B].
                            for (int i = index; i < items.size() - 1; i++) {
                                items.set(i, items.get(i + 1));
                            }
                            items.set(items.size() - 1, item);
                        }
                        dialog.dismiss();
                        render();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    private JsonObject getFlagJsonObject() {
        // Reuses tempValue when present so the other keys of the loaded configuration travel with
        // the request alongside the form values.
        JsonObject json = tempValue != null ? tempValue : new JsonObject();
        String snNoValue = shnoEditText.getText().toString();
        // An empty serial box is sent as 0.
        if (StringUtils.isEmpty(snNoValue)) snNoValue = "0";
        json.addProperty("salesclientid", clnCode);
        json.addProperty("note", descEditText.getText().toString());
        json.addProperty("personnum", numEditText.getText().toString());
        json.addProperty("snno", snNoValue);
        json.addProperty("shname", canbieName);
        json.addProperty("shcode", canbieCode);
        json.addProperty("standname", canbiaoName);
        json.addProperty("standcode", canbiaoCode);
        json.addProperty("weekdaytext", weekName);
        json.addProperty("weekday", weekCode);
        return json;
    }

    class HeaderViewHolder {
        @BindView(R.id.level01_button)
        QMUIRoundButton mText01View;

        @BindView(R.id.level02_button)
        QMUIRoundButton mText02View;

        @BindView(R.id.level01_button_wrap)
        View level01ButtonWrap;

        @BindView(R.id.level02_button_wrap)
        View level02ButtonWrap;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps 0 to 7 to the labels shown in weekTextView; any other value gives an empty string.
     */
    private String getWeekName(int weekday) {
        if (weekday == 0) {
            return "全部";
        } else if (weekday == 1) {
            return "星期一";
        } else if (weekday == 2) {
            return "星期二";
        } else if (weekday == 3) {
            return "星期三";
        } else if (weekday == 4) {
            return "星期四";
        } else if (weekday == 5) {
            return "星期五";
        } else if (weekday == 6) {
            return "星期六";
        } else if (weekday == 7) {
            return "星期日";
        }
        return "";
    }

    /**
     * Holds the views of one dish tile; render creates a new holder per tile and does not keep it.
     */
    class FoodItemViewHolder {

        @BindView(R.id.empty_layout)
        LinearLayout emptyLayout;

        @BindView(R.id.food_layout)
        View foodLayout;

        @BindView(R.id.food_name_text_view)
        TextView foodNameTextView;

        @BindView(R.id.total_text_view)
        TextView totalTextView;

        @BindView(R.id.selected_text_view)
        TextView selectedTextView;

        @BindView(R.id.del_icon)
        ImageView delIcon;

        @BindView(R.id.total_image_view)
        ImageView totalImageView;

        @BindView(R.id.selected_image_view)
        ImageView selectedImageView;

        @BindView(R.id.total_layout)
        LinearLayout totalLayout;

        @BindView(R.id.selected_layout)
        LinearLayout selectedLayout;

        public FoodItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
