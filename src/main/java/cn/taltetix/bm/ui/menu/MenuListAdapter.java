/*
 * Fills each list cell from one menu row, a JSON object with an "item" of row fields, a
 * "pingleiList" of groups with their foods, and optional nutrition and cost summaries. For each
 * group it inflates a group view, and for each food it inflates a food view into that group's
 * float layout. Clicks first check a permission. They then either click a hidden activity view and
 * tag it with the row or food, open the food picker through ARouter, or open an activity dialog.
 * Note read marks are updated through MenuService calls that root unwraps. The adapter also writes
 * shared activity state: confirmFlag and the approval image.
 */
package cn.taltetix.bm.ui.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.rx.SimpleDisposableMaybeObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.utils.JsonUtils;
import cn.taltetix.bm.utils.MsgUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class MenuListAdapter extends CommonAdapter<JsonObject> {
    /**
     * The owning screen, which holds the state the rows read (confirmFlag, showCost,
     * showNutritive, the header date) and the views and dialogs the rows drive.
     */
    final MenuIndexActivity activity;

    /**
     * datas is a raw List handed straight to CommonAdapter, and each element is bound here as a
     * JsonObject row.
     */
    MenuListAdapter(MenuIndexActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    /**
     * Runs for each bound position. Holder views are reused, so every visibility is set for each
     * outcome, and item_wrap and each floatLayout are emptied before they are refilled.
     */
    protected void convert(ViewHolder holder, JsonObject data, int position) {
        JsonObject item = JsonUtils.jsonElementToJsonObject(data.get("item"));
        String shName = JsonUtils.jsonElementToString(item.get("shName"));
        String shCode = JsonUtils.jsonElementToString(item.get("shCode"));
        String standName = JsonUtils.jsonElementToString(item.get("standName"));
        final String standCode = JsonUtils.jsonElementToString(item.get("standCode"));
        final String psonNum = JsonUtils.jsonElementToString(item.get("psonNum"));
        String toClnFTCode = JsonUtils.jsonElementToString(item.get("toClnFTCode"));
        // Only row 0 writes confirmFlag; every later row reuses that value, so each binding sets
        // the shared approval image from the first row's flag.
        if (position == 0) {
            this.activity.confirmFlag = JsonUtils.jsonElementToInteger(item.get("confirmFlag"));
        }
        String spNote = JsonUtils.jsonElementToString(item.get("spNote"));
        // The image is hidden first, so a flag outside 1 to 3 leaves it hidden; 1, 2 and 3 each
        // pick their own image and show it.
        this.activity.shengheImageView.setVisibility(View.GONE);
        if (this.activity.confirmFlag == 0) {
            this.activity.shengheImageView.setVisibility(View.GONE);
        } else if (this.activity.confirmFlag == 1) {
            this.activity.shengheImageView.setImageResource(R.mipmap.ic_tongguo);
            this.activity.shengheImageView.setVisibility(View.VISIBLE);
        } else if (this.activity.confirmFlag == 2) {
            this.activity.shengheImageView.setImageResource(R.mipmap.ic_daishenhe);
            this.activity.shengheImageView.setVisibility(View.VISIBLE);
        } else if (this.activity.confirmFlag == 3) {
            this.activity.shengheImageView.setImageResource(R.mipmap.ic_weitongguo);
            this.activity.shengheImageView.setVisibility(View.VISIBLE);
        }
        // With the permission, the activity's closeMenuImageView02 is clicked in code and then
        // tagged with this row's item, so the tag is set only after that click has run; without
        // the permission a toast is shown.
        holder.getView(R.id.menu_image_view02).setOnClickListener(view -> {
            if (BmApplication.isAuth("app:wodecaidan:gongnengjiancanbie")) {
                this.activity.closeMenuImageView02.performClick();
                this.activity.closeMenuImageView02.setTag(item);
            } else {
                this.activity.showToastMsg("暂无权限!");
            }
        });
        // The same pattern through closeMenuImageView03, gated by a different permission string.
        holder.getView(R.id.menu_image_view03).setOnClickListener(view -> {
            if (BmApplication.isAuth("app:wodecaidan:gongnengjiancanbiao")) {
                this.activity.closeMenuImageView03.performClick();
                this.activity.closeMenuImageView03.setTag(item);
            } else {
                this.activity.showToastMsg("暂无权限!");
            }
        });
        ImageView messageImageView01 = (ImageView) holder.getView(R.id.message_image_view01);
        // A value of -1 hides the mark, 0 shows the unread image and 1 the read image; any other
        // value leaves the reused view as it was.
        long isRead01 = JsonUtils.jsonElementToInteger(item.get("resvMstIsRead"));
        String SHNote01 = JsonUtils.jsonElementToString(item.get("resvMstSHNote"));
        if (isRead01 == -1) {
            messageImageView01.setVisibility(View.GONE);
        } else if (isRead01 == 0) {
            messageImageView01.setImageResource(R.mipmap.ic_msg_unread);
            messageImageView01.setVisibility(View.VISIBLE);
        } else if (isRead01 == 1) {
            messageImageView01.setImageResource(R.mipmap.ic_msg_read);
            messageImageView01.setVisibility(View.VISIBLE);
        }
        // The click marks the row-level note read on the server by resvNo. On success the mark
        // turns read, and the note dialog opens only when the response's flag is not 1; otherwise
        // only a toast is shown.
        messageImageView01.setOnClickListener(view -> {
            this.activity.showLoadingMsg("获取数据...");
            String resvNo = JsonUtils.jsonElementToString(item.get("resvNo"));
            root(MenuService.getInstance().readCanBieNode(resvNo)).subscribe(new SimpleDisposableMaybeObserver<JsonObject>() {
                public void onSuccess(JsonObject response) {
                    activity.hideLoadingMsg();
                    int resvMstIsRead = JsonUtils.jsonElementToInteger(response.get("resvMstIsRead"));
                    if (resvMstIsRead == 1) {
                        activity.showToastMsg("已读！");
                        messageImageView01.setImageResource(R.mipmap.ic_msg_read);
                        return;
                    }
                    messageImageView01.setImageResource(R.mipmap.ic_msg_read);
                    activity.showMessageDialog(SHNote01);
                }

                // On failure the loading message is hidden, the error text is shown, and the mark
                // keeps its image.
                protected void dispose2Error(Throwable e) {
                    activity.hideLoadingMsg();
                    activity.showErrorMsg(MsgUtils.getThrowableMsg(e));
                }
            });
        });
        ImageView messageImageView02 = (ImageView) holder.getView(R.id.message_image_view02);
        // The stand-level mark follows the same -1, 0, 1 rule, read from the resvDt fields.
        long isRead02 = JsonUtils.jsonElementToInteger(item.get("resvDtIsRead"));
        String SHNote02 = JsonUtils.jsonElementToString(item.get("resvDtSHNote"));
        if (isRead02 == -1) {
            messageImageView02.setVisibility(View.GONE);
        } else if (isRead02 == 0) {
            messageImageView02.setImageResource(R.mipmap.ic_msg_unread);
            messageImageView02.setVisibility(View.VISIBLE);
        } else if (isRead02 == 1) {
            messageImageView02.setImageResource(R.mipmap.ic_msg_read);
            messageImageView02.setVisibility(View.VISIBLE);
        }
        messageImageView02.setOnClickListener(new StandNoteClickListener(this, item, standCode, messageImageView02, SHNote02));
        // Each element of pingleiList is a group holding an "item" object (with clnFTName) and a
        // "foods" array.
        List<JsonElement> pingleiList = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("pingleiList")));
        LinearLayout lnRoot = (LinearLayout) holder.getView(R.id.item_wrap);
        // Group views from an earlier binding of this reused cell are removed, or the groups would
        // pile up.
        lnRoot.removeAllViews();
        for (JsonElement pl : pingleiList) {
            JsonObject plItem = JsonUtils.jsonElementToJsonObject(pl);
            JsonObject foodItem = JsonUtils.jsonElementToJsonObject(plItem.get("item"));
            JsonArray foodList = JsonUtils.jsonElementToArray(plItem.get("foods"));
            String foodItemName = JsonUtils.jsonElementToString(foodItem.get("clnFTName"));
            // The view is inflated with no parent, so its size comes from the LayoutParams given
            // to addView: -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            View plView = this.activity.getLayoutInflater().inflate(R.layout.menu_index_menu_item, null);
            MenuIndexActivity.PLItemViewHolder plItemViewHolder = this.activity.new PLItemViewHolder(plView);
            // The title is the group name with the food count in full-width parentheses, for
            // example "X（3）" for three foods, with empty slots counted.
            plItemViewHolder.clnFTNameTextView.setText(foodItemName + "（" + foodList.size() + "）");
            lnRoot.addView(plView, new ViewGroup.LayoutParams(-1, -2));
            // Joins the codes of non-empty foods with ";". For foods A, B (empty) and C it builds
            // "A;C;", which becomes "A;C" once the trailing separator is cut; with no non-empty
            // food it stays "".
            StringBuilder foodCodes = new StringBuilder();
            for (JsonElement foodElement : foodList) {
                JsonObject food = JsonUtils.jsonElementToJsonObject(foodElement);
                Boolean isEmpty = JsonUtils.jsonElementToBoolean(food.get("empty"));
                String foodCode = JsonUtils.jsonElementToString(food.get("foodCode"));
                if (!isEmpty) {
                    foodCodes.append(foodCode).append(";");
                }
            }
            // These two properties are written into the group object inside the row data, and
            // addProperty replaces them on each rebind, so they do not pile up.
            foodItem.addProperty("foodCodes", foodCodes.length() == 0 ? "" : foodCodes.toString().substring(0, foodCodes.toString().length() - 1));
            // maxLength counts every food, empty slots included, so the example above gives 3.
            foodItem.addProperty("maxLength", Integer.valueOf(foodList.size()));
            plItemViewHolder.floatLayout.removeAllViews();
            for (JsonElement foodElement : foodList) {
                JsonObject food = JsonUtils.jsonElementToJsonObject(foodElement);
                View foodView = this.activity.getLayoutInflater().inflate(R.layout.menu_food_item, null);
                // A long press on an empty slot is consumed and does nothing. Otherwise, with the
                // permission, closeMenuImageView04 is clicked first, then menuView04 is tagged
                // with the food and closeMenuImageView04 with the row. Returning true keeps the
                // press from also firing the plain click.
                foodView.setOnLongClickListener(v -> {
                    if (Boolean.valueOf(JsonUtils.jsonElementToBoolean(food.get("empty")))) {
                        return true;
                    }
                    if (BmApplication.isAuth("app:wodecaidan:gongnengjiancaipin")) {
                        this.activity.closeMenuImageView04.performClick();
                        this.activity.menuView04.setTag(food);
                        this.activity.closeMenuImageView04.setTag(item);
                    } else {
                        this.activity.showToastMsg("暂无权限!");
                    }
                    return true;
                });
                ImageView messageImageView = (ImageView) foodView.findViewById(R.id.message_image_view);
                ImageView tlImageView = (ImageView) foodView.findViewById(R.id.tl_image_view);
                // Unlike the row-level marks, this read passes 1 as its fallback, so a food
                // without the field shows the read image.
                long isRead = JsonUtils.jsonElementToInteger(food.get("resvFdDtIsRead"), 1);
                String resvSHNote = JsonUtils.jsonElementToString(food.get("resvFdDtSHNote"));
                String tlClnFTKind = JsonUtils.jsonElementToString(food.get("tlKind"));
                if (isRead == -1) {
                    messageImageView.setVisibility(View.GONE);
                } else if (isRead == 0) {
                    messageImageView.setImageResource(R.mipmap.ic_msg_unread);
                    messageImageView.setVisibility(View.VISIBLE);
                } else if (isRead == 1) {
                    messageImageView.setImageResource(R.mipmap.ic_msg_read);
                    messageImageView.setVisibility(View.VISIBLE);
                }
                // tlKind "003" and "004" each show their own image; any other value, including
                // none, hides it.
                if ("003".equals(tlClnFTKind)) {
                    tlImageView.setImageResource(R.mipmap.pttl);
                    tlImageView.setVisibility(View.VISIBLE);
                } else if ("004".equals(tlClnFTKind)) {
                    tlImageView.setImageResource(R.mipmap.fhtl);
                    tlImageView.setVisibility(View.VISIBLE);
                } else {
                    tlImageView.setVisibility(View.GONE);
                }
                // The dish mark's click reaches onFoodNoteClick with this food and the row's
                // standCode.
                messageImageView.setOnClickListener(new FoodNoteClickListener(this, item, food, standCode, messageImageView, resvSHNote));
                // The tag is the group object, not the food, so the click below reads the group's
                // foodCodes and maxLength set above.
                foodView.setTag(foodItem);
                foodView.setOnClickListener(view -> {
                    if (BmApplication.isAuth("app:wodecaidan:xuanzecaipin")) {
                        // The arrival date is whatever text the header's date view shows at click
                        // time.
                        String arrDate = this.activity.mHeaderViewHolder.dateTextVew.getText().toString();
                        JsonObject tag = (JsonObject)view.getTag();
                        String tagShName = JsonUtils.jsonElementToString(tag.get("shName"));
                        String tagShCode = JsonUtils.jsonElementToString(tag.get("shCode"));
                        String tagStandName = JsonUtils.jsonElementToString(tag.get("standName"));
                        String tagStandCode = JsonUtils.jsonElementToString(tag.get("standCode"));
                        String tagPsonNum = JsonUtils.jsonElementToString(tag.get("psonNum"));
                        String clnFTCode = JsonUtils.jsonElementToString(tag.get("toClnFTCode"));
                        String tagFoodCodes = JsonUtils.jsonElementToString(tag.get("foodCodes"));
                        int maxLength = JsonUtils.jsonElementToInteger(tag.get("maxLength"));
                        // Opens the food picker with the group's selected codes and slot count.
                        // The stand code is sent under the key "stndCode".
                        ARouter.getInstance().build("/menu/select/foods").withString("clnCode", this.activity.getClnCode()).withString("foodCodes", tagFoodCodes).withInt("maxLength", maxLength).withString("arrDate", arrDate).withString("shCode", tagShCode).withString("stndCode", tagStandCode).withString("clnFTCode", clnFTCode).navigation();
                        return;
                    } 
                    this.activity.showToastMsg("暂无权限!");
                });
                // A new inner-class holder is created for each food view; it binds the sub-views
                // that the branch below sets.
                MenuIndexActivity.FoodItemViewHolder foodItemViewHolder = this.activity.new FoodItemViewHolder(foodView);
                plItemViewHolder.floatLayout.addView(foodView);
                // An empty slot shows only the empty layout and also hides the message mark shown
                // above, whatever its read state.
                if (Boolean.valueOf(JsonUtils.jsonElementToBoolean(food.get("empty")))) {
                    foodItemViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    foodItemViewHolder.foodLayout.setVisibility(View.GONE);
                    messageImageView.setVisibility(View.GONE);
                    foodItemViewHolder.nutritiveLayout.setVisibility(View.GONE);
                } else {
                    foodItemViewHolder.emptyLayout.setVisibility(View.GONE);
                    foodItemViewHolder.foodLayout.setVisibility(View.VISIBLE);
                    String foodName = JsonUtils.jsonElementToString(food.get("foodName"));
                    String foodCount = "" + JsonUtils.jsonElementToInteger(food.get("amount"));
                    // Price and cost are printed as doubles, so 12.5 and 8 show as "12.5 / 8.0".
                    String foodPrice = "" + JsonUtils.jsonElementToDouble(food.get("price"));
                    String foodCost = "" + JsonUtils.jsonElementToDouble(food.get("cost"));
                    // A food whose matComp is false gets a red name; otherwise the name is black.
                    if (!JsonUtils.jsonElementToBoolean(food.get("matComp"))) {
                        foodItemViewHolder.foodNameTextView.setTextColor(this.activity.getResources().getColor(R.color.qmui_config_color_red));
                    } else {
                        foodItemViewHolder.foodNameTextView.setTextColor(this.activity.getResources().getColor(R.color.qmui_config_color_black));
                    }
                    foodItemViewHolder.foodNameTextView.setText(foodName);
                    foodItemViewHolder.psonNameTextView.setText(foodCount + "份");
                    foodItemViewHolder.descNameTextView.setText(foodPrice + " / " + foodCost);
                    // The count dialog receives the row's shCode and standCode, the food's code,
                    // and the count text captured at bind time.
                    foodItemViewHolder.psonNameTextView.setOnClickListener(view -> {
                        if (BmApplication.isAuth("app:wodecaidan:xiugaicaipinzhizuofenshu")) {
                            String itemShCode = JsonUtils.jsonElementToString(item.get("shCode"));
                            String itemStandCode = JsonUtils.jsonElementToString(item.get("standCode"));
                            // The slot's code is the group's toClnFTCode, as on the picker path.
                            String clnFtCode = JsonUtils.jsonElementToString(foodItem.get("toClnFTCode"));
                            String foodCode = JsonUtils.jsonElementToString(food.get("foodCode"));
                            this.activity.showEditTextDialog(itemShCode, itemStandCode, clnFtCode, foodCode, foodCount);
                            return;
                        } 
                        this.activity.showToastMsg("暂无权限!");
                    });
                    if (this.activity.showCost) {
                        foodItemViewHolder.descNameTextView.setVisibility(View.VISIBLE);
                    } else {
                        foodItemViewHolder.descNameTextView.setVisibility(View.GONE);
                    }
                    // Per-food nutrition needs both the activity flag and a non-empty "nutritive".
                    // Kal, DanBaiZhi, TangLei and Zhifang fall back to "0", while Na is read with
                    // no fallback.
                    if (this.activity.showNutritive && !JsonUtils.isEmptyJsonElement(food.get("nutritive"))) {
                        JsonObject foodNutritiveData = JsonUtils.jsonElementToJsonObject(food.get("nutritive"));
                        foodItemViewHolder.nutritiveLayout.setVisibility(View.VISIBLE);
                        String kal = JsonUtils.jsonElementToString(foodNutritiveData.get("Kal"), "0");
                        String danBaiZhi = JsonUtils.jsonElementToString(foodNutritiveData.get("DanBaiZhi"), "0");
                        String tangLei = JsonUtils.jsonElementToString(foodNutritiveData.get("TangLei"), "0");
                        String zhifang = JsonUtils.jsonElementToString(foodNutritiveData.get("Zhifang"), "0");
                        String na = JsonUtils.jsonElementToString(foodNutritiveData.get("Na"));
                        foodItemViewHolder.Kal.setText("热量：" + kal + "kJ");
                        foodItemViewHolder.DanBaiZhi.setText("蛋白质：" + danBaiZhi + "g");
                        foodItemViewHolder.TangLei.setText("糖类：" + tangLei + "g");
                        foodItemViewHolder.Zhifang.setText("脂肪：" + zhifang + "g");
                        foodItemViewHolder.Na.setText("钠：" + na + "mg");
                    } else {
                        foodItemViewHolder.nutritiveLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        holder.setText(R.id.sh_name_text_view, shName);
        // An empty note hides the view, and a non-empty note shows it again.
        if (StringUtils.isEmpty(spNote)) {
            holder.getView(R.id.note_text_view).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.note_text_view, spNote);
            holder.getView(R.id.note_text_view).setVisibility(View.VISIBLE);
        }
        // The row-level nutrition summary follows the same rule and fallbacks as the per-food one.
        if (this.activity.showNutritive && !JsonUtils.isEmptyJsonElement(data.get("nutritive"))) {
            JsonObject nutritiveData = JsonUtils.jsonElementToJsonObject(data.get("nutritive"));
            holder.getView(R.id.nutritiveLayout).setVisibility(View.VISIBLE);
            String kal = JsonUtils.jsonElementToString(nutritiveData.get("Kal"), "0");
            String danBaiZhi = JsonUtils.jsonElementToString(nutritiveData.get("DanBaiZhi"), "0");
            String tangLei = JsonUtils.jsonElementToString(nutritiveData.get("TangLei"), "0");
            String zhifang = JsonUtils.jsonElementToString(nutritiveData.get("Zhifang"), "0");
            String na = JsonUtils.jsonElementToString(nutritiveData.get("Na"));
            holder.setText(R.id.Kal, "热量：" + kal + "kJ");
            holder.setText(R.id.DanBaiZhi, "蛋白质：" + danBaiZhi + "g");
            holder.setText(R.id.TangLei, "糖类：" + tangLei + "g");
            holder.setText(R.id.Zhifang, "脂肪：" + zhifang + "g");
            holder.setText(R.id.Na, "钠：" + na + "mg");
        } else {
            holder.getView(R.id.nutritiveLayout).setVisibility(View.GONE);
        }
        // canbieItem fills cbLayout and caobiaoImage, and canbiaoItem fills cbLayout02 and
        // caobiaoImage02. A missing summary hides its pair, and with showCost off all four are
        // hidden.
        if (this.activity.showCost) {
            if (JsonUtils.isEmptyJsonElement(data.get("canbieItem"))) {
                holder.getView(R.id.cbLayout).setVisibility(View.GONE);
                holder.getView(R.id.caobiaoImage).setVisibility(View.GONE);
            } else {
                JsonObject canbieItem = JsonUtils.jsonElementToJsonObject(data.get("canbieItem"));
                String standPriceTotal = JsonUtils.jsonElementToString(canbieItem.get("StandPriceTotal"));
                String standCostTotal = JsonUtils.jsonElementToString(canbieItem.get("StandCostTotal"));
                String maoRate = JsonUtils.jsonElementToString(canbieItem.get("MaoRate"));
                int isOver = JsonUtils.jsonElementToInteger(canbieItem.get("IsOver"));
                // Only an IsOver of exactly 1 shows the image; any other value hides it.
                if (isOver == 1) {
                    holder.getView(R.id.caobiaoImage).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.caobiaoImage).setVisibility(View.GONE);
                }
                holder.getView(R.id.cbLayout).setVisibility(View.VISIBLE);
                holder.setText(R.id.StandPriceTotal, "餐标额：" + standPriceTotal);
                holder.setText(R.id.StandCostTotal, "成本额：" + standCostTotal);
                // MaoRate is shown as sent with "%" added, so "35.2" appears as "毛利率：35.2%".
                holder.setText(R.id.MaoRate, "毛利率：" + maoRate + "%");
            }
            if (JsonUtils.isEmptyJsonElement(data.get("canbiaoItem"))) {
                holder.getView(R.id.cbLayout02).setVisibility(View.GONE);
                holder.getView(R.id.caobiaoImage02).setVisibility(View.GONE);
            } else {
                JsonObject canbiaoItem = JsonUtils.jsonElementToJsonObject(data.get("canbiaoItem"));
                String standPriceTotal = JsonUtils.jsonElementToString(canbiaoItem.get("StandPriceTotal"));
                String standCostTotal = JsonUtils.jsonElementToString(canbiaoItem.get("StandCostTotal"));
                String maoRate = JsonUtils.jsonElementToString(canbiaoItem.get("MaoRate"));
                int isOver = JsonUtils.jsonElementToInteger(canbiaoItem.get("IsOver"));
                if (isOver == 1) {
                    holder.getView(R.id.caobiaoImage02).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.caobiaoImage02).setVisibility(View.GONE);
                }
                holder.getView(R.id.cbLayout02).setVisibility(View.VISIBLE);
                holder.setText(R.id.StandPriceTotal02, "餐标额：" + standPriceTotal);
                holder.setText(R.id.StandCostTotal02, "成本额：" + standCostTotal);
                holder.setText(R.id.MaoRate02, "毛利率：" + maoRate + "%");
            }
        } else {
            holder.getView(R.id.cbLayout).setVisibility(View.GONE);
            holder.getView(R.id.cbLayout02).setVisibility(View.GONE);
            holder.getView(R.id.caobiaoImage).setVisibility(View.GONE);
            holder.getView(R.id.caobiaoImage02).setVisibility(View.GONE);
        }
        holder.setText(R.id.stand_name_text_view, standName);
        // The click hands the auto dialog the row's codes and the head count captured when the row
        // was bound.
        holder.setText(R.id.pson_num_text_view, "预计" + psonNum + "人");
        holder.getView(R.id.pson_num_text_view).setOnClickListener(view -> {
            String itemShCode = JsonUtils.jsonElementToString(item.get("shCode"));
            String itemStandCode = JsonUtils.jsonElementToString(item.get("standCode"));
            this.activity.showAutoDialog(itemShCode, itemStandCode, psonNum);
        });
    }

    /** The stand note's read mark: marks it read and shows it (StandNoteClickListener calls this). */
    void onStandNoteClick(JsonObject item, String standCode, ImageView messageImageView02, String SHNote02, View view) {
        // The loading message stays up until either callback hides it.
        this.activity.showLoadingMsg("获取数据...");
        String resvNo = JsonUtils.jsonElementToString(item.get("resvNo"));
        // The stand note is marked read by the row's resvNo together with the stand code passed in
        // by the caller.
        root(MenuService.getInstance().readCanBiaoNode(resvNo, standCode)).subscribe(new SimpleDisposableMaybeObserver<JsonObject>() {
            public void onSuccess(JsonObject response) {
                activity.hideLoadingMsg();
                int resvDtIsRead = JsonUtils.jsonElementToInteger(response.get("resvDtIsRead"));
                // When the server reports the note as read already, only a toast is shown and no
                // dialog opens; either way the mark turns read.
                if (resvDtIsRead == 1) {
                    activity.showToastMsg("已读！");
                    messageImageView02.setImageResource(R.mipmap.ic_msg_read);
                    return;
                }
                messageImageView02.setImageResource(R.mipmap.ic_msg_read);
                activity.showMessageDialog(SHNote02);
            }

            // On failure the mark keeps its image and only the error text is shown.
            protected void dispose2Error(Throwable e) {
                activity.hideLoadingMsg();
                activity.showErrorMsg(MsgUtils.getThrowableMsg(e));
            }
        });
    }

    /** A dish note's read mark: marks it read and shows it (FoodNoteClickListener calls this). */
    void onFoodNoteClick(JsonObject item, JsonObject food, String standCode, ImageView messageImageView, String resvSHNote, View view) {
        this.activity.showLoadingMsg("获取数据...");
        String resvNo = JsonUtils.jsonElementToString(item.get("resvNo"));
        // The dish note is keyed by three values: the row's resvNo, the stand code and this food's
        // code.
        String foodCode = JsonUtils.jsonElementToString(food.get("foodCode"));
        root(MenuService.getInstance().readCaipingNode(resvNo, standCode, foodCode)).subscribe(new SimpleDisposableMaybeObserver<JsonObject>() {
            public void onSuccess(JsonObject response) {
                activity.hideLoadingMsg();
                int resvFdDtIsRead = JsonUtils.jsonElementToInteger(response.get("resvFdDtIsRead"));
                // A flag of 1 gives only a toast; any other value opens the dish note's text in a
                // dialog.
                if (resvFdDtIsRead == 1) {
                    activity.showToastMsg("已读！");
                    messageImageView.setImageResource(R.mipmap.ic_msg_read);
                    return;
                }
                messageImageView.setImageResource(R.mipmap.ic_msg_read);
                activity.showMessageDialog(resvSHNote);
            }

            protected void dispose2Error(Throwable e) {
                activity.hideLoadingMsg();
                activity.showErrorMsg(MsgUtils.getThrowableMsg(e));
            }
        });
    }

    /** The answer's root object, or its message as the error when its code is not 0. */
    private static Maybe<JsonObject> root(Observable<Result> answer) {
        // Only the first Result emitted is used. If the answer completes with none, the Maybe
        // completes empty and onSuccess does not run. The thrown Exception reaches the subscriber
        // as an error.
        return answer.firstElement().map(result -> {
            if (result.getErrCode() != 0) {
                throw new Exception(result.getMsg());
            }
            return result.getData();
        });
    }
}
