/*
 * Runs a four-panel flow that creates or edits a dish: basic information, ingredients, cooking
 * steps, then properties, with buttonRender showing only the panel at stepIndex. init loads
 * everything for gCode in one call and spreads the response into shared JsonObject and JsonArray
 * fields, then fills the StepNNAnswer objects and renders each panel's view holder. The holders
 * read and change those shared fields directly (fdsBom for ingredients, goodCooks for cooking
 * steps, the answer objects for picks) and rebuild their child views from them on every render.
 * Next and the top-bar button save only the current panel, and stepIndex moves forward only inside
 * that save's success callback, while Previous steps back without saving. Picker screens opened
 * through ARouter report back through EventBus subscribers, and gallery picks come through one
 * global crop listener that routes each image by stepIndex and step03SelectImageFlag.
 */
package cn.taltetix.bm.ui.goods;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddGoodTypeEvent;
import cn.taltetix.bm.eventbus.SelectedGoodEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.whinc.widget.ratingbar.RatingBar;
import com.yalantis.ucrop.model.AspectRatio;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter at /goods/add. Callers pass gCode for the dish to load and, optionally,
 * from; a non-empty from stops the preview screen from opening after the final save.
 */
@Route(path = "/goods/add")
public class AddGoodsActivity extends BaseActivity {

    /**
     * gCode keys the initial load and every later save call; addFood replaces it with the code the
     * server returns once step one is saved, so steps two to four always send the saved dish's
     * code.
     */
    @Autowired(name = "gCode")
    String gCode;
    /**
     * from only matters at the end of the flow: when it is null or empty, a successful final save
     * also opens /goods/preview for gCode before the activity closes.
     */
    @Autowired(name = "from")
    String from;
    // step layout
    @BindView(R.id.step01)
    View step01;
    @BindView(R.id.step02)
    View step02;
    @BindView(R.id.step03)
    View step03;
    @BindView(R.id.step04)
    View step04;

    // next previous save button
    @BindView(R.id.next_button)
    QMUIRoundButton nextButton;
    /**
     * Shown only on the last panel, where it starts the property save through saveStep4Answer.
     */
    @BindView(R.id.save_button)
    QMUIRoundButton saveButton;
    @BindView(R.id.previous_button)
    QMUIRoundButton previousButton;
    /**
     * Step indicator above the panels; it does not follow stepsBeanList by itself, so
     * resetStepView hands the list over again after every state change.
     */
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;

    /**
     * Arrow images in the navigation bar; onCreate forwards their clicks to the Next and Previous
     * buttons, so both paths run the same handlers and the same checks.
     */
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    @BindView(R.id.leftImageView)
    ImageView leftImageView;

    // step 01 view holder
    Step01ViewHolder mStep01ViewHolder;
    // step 02 view holder
    Step02ViewHolder mStep02ViewHolder;
    // step 03 view holder
    Step03ViewHolder mStep03ViewHolder;
    // step 4 view holder
    Step04ViewHolder mStep04ViewHolder;

    /**
     * Holder of the saved cooking step whose add-image tile was tapped last. While
     * step03SelectImageFlag is 0 the crop listener adds the picked image to this holder, and it
     * drops the image while this is still null.
     */
    FoodStepItemViewHolder mFoodStepItemViewHolder;

    // step 01 answer data
    Step01Answer mStep01Answer;
    Step02Answer mStep02Answer;
    Step03Answer mStep03Answer;
    Step04Answer mStep04Answer;

    /**
     * server data
     */
    JsonObject dept = new JsonObject();
    /**
     * Unit list shown by the bottom-sheet pickers of types 1, 2, 3, 5 and 6; each entry supplies
     * Code for storage and CodeDesc for display.
     */
    JsonArray units = new JsonArray();
    JsonObject no = new JsonObject();
    JsonArray list = new JsonArray();
    /**
     * Choices for the kind picker of type 0, shown by name and stored by code.
     */
    JsonArray kinds = new JsonArray();
    /**
     * Fallback units: defaultUnitI fills the step-one unitI and the step-two unit02 when the
     * server gives none, and defaultWeightUnit fills the weight unit and unit01.
     */
    JsonObject defaultUnitI = new JsonObject();
    JsonObject defaultWeightUnit = new JsonObject();
    /**
     * Property groups for step four; getGoodProps finds a group by its code and returns its nested
     * goodPropItems list as the options to show.
     */
    JsonArray goodPropItems = new JsonArray();
    /**
     * Cooking steps, one object per step with stepid, stepdes, doneedtime in seconds and stepnote.
     * The image lists live apart in mStep03Answer.imgurlmore, keyed by each step's index in this
     * array, so the index of a step must not change while its images are pending.
     */
    JsonArray goodCooks = new JsonArray();
    /**
     * Options for the second step-four checkbox group, read by code and name rather than by
     * propcode and propname like the property groups.
     */
    JsonArray canbiaoList = new JsonArray();
    /**
     * Saved property values of the dish, one object per itemCode; step four reads propCode and
     * propName from them to preselect its checkboxes and rows.
     */
    JsonArray foodProp = new JsonArray();
    /**
     * Ingredient rows of step two, each with mCode, matCompTp, amount, mcost and unit fields. Rows
     * are appended by the food picker event, edited in place by Step02ItemViewHolder through their
     * index, and removed only after a server delete succeeds.
     */
    JsonArray fdsBom = new JsonArray();
    /**
     * Choices for the per-ingredient picker of type 4, shown by CodeDesc and stored by Code.
     */
    JsonArray crCodeDoTp = new JsonArray();

    // step list
    List<View> stepViews = new ArrayList<>();
    /**
     * Indicator entries in the same order as stepViews, so index i in both lists is the panel at
     * stepIndex i.
     */
    List<StepBean> stepsBeanList = new ArrayList<>();
    /**
     * Whole response of the initial load, kept as received.
     */
    JsonObject mData;

    // current step index
    int stepIndex = 0;

    // options data
    JsonObject selectedFoodJsonObject;

    /**
     * Set by the top-bar button and cleared by Next and Previous. When buttonRender runs with it
     * set, the activity closes instead of moving to the next panel, which lets a successful save
     * of any panel end the flow.
     */
    boolean finish = false;

    // 0: image picked for a saved step item, 1: image picked for the new step form
    private int step03SelectImageFlag = 0;

    /**
     * Created with the activity itself; every add-image tile asks it for camera and storage
     * permissions before opening the gallery.
     */
    final RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read directly from the intent extras, under the same names the
        // @Autowired fields declare.
        gCode = getIntent().getStringExtra("gCode");
        from = getIntent().getStringExtra("from");

        // init top bar
        mTopBar.setTitle("添加菜品");
        // Back leaves without saving the current panel; earlier panels were already saved when the
        // user moved past them.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        // Saves the current panel with finish set, so the buttonRender call in that save's success
        // handler closes the activity. On the last panel saveFoodProps closes it directly, and on
        // step one a dish of kind "4" is closed inside addFood.
        mTopBar.addRightTextButton("完成", R.id.topbar_right_about_button).setOnClickListener(view -> {
            finish = true;
            if (stepIndex == 0) {
                saveStep1Answer();
            } else if (stepIndex == 1) {
                saveStep2Answer();
            } else if (stepIndex == 2) {
                saveStep3Answer();
            } else if (stepIndex == 3) {
                saveStep4Answer();
            }
        });

        // add step01 viewholder
        mStep01Answer = new Step01Answer();
        // Each answer object is created before its holder because the holder constructors already
        // read it: Step01ViewHolder draws the image list and Step03ViewHolder draws goodCooks and
        // the pending images.
        mStep01ViewHolder = new Step01ViewHolder(step01);

        // add step02 viewholder
        mStep02Answer = new Step02Answer();
        mStep02ViewHolder = new Step02ViewHolder(step02);
        // add step03 viewholder
        mStep03Answer = new Step03Answer();
        mStep03ViewHolder = new Step03ViewHolder(step03);
        // add step04 viewholder
        mStep04Answer = new Step04Answer();
        mStep04ViewHolder = new Step04ViewHolder(step04);

        // set navbar event
        leftImageView.setOnClickListener(view -> previousButton.performClick());
        rightImageView.setOnClickListener(view -> nextButton.performClick());

        // set button action
        nextButton.setOnClickListener(view -> {
            // Clears finish so an earlier top-bar request cannot close the activity, then saves
            // the current panel; on the last panel it does nothing, because that panel saves
            // through saveButton.
            finish = false;
            if (stepIndex == 3) {
                return;
            }
            if (stepIndex == 0) {
                saveStep1Answer();
            } else if (stepIndex == 1) {
                saveStep2Answer();
            } else if (stepIndex == 2) {
                saveStep3Answer();
            }
        });
        // Only visible on the last panel, where it opens the publish-or-draft menu of
        // saveStep4Answer.
        saveButton.setOnClickListener(view -> {
            saveStep4Answer();
        });
        // Steps back without saving or checking the current panel, so unsaved edits stay only in
        // the widgets and answer objects until that panel is saved again.
        previousButton.setOnClickListener(view -> {
            finish = false;
            if (stepIndex == 0) {
                return;
            }
            stepIndex--;
            buttonRender();
        });

        // intSteps fills stepViews and stepsBeanList, which every buttonRender call walks; init
        // then loads the data asynchronously and the holders render when it arrives.
        intSteps();
        init();

        // One global listener receives every cropped image. On the first panel the path joins the
        // dish images; on any other panel step03SelectImageFlag decides: 0 sends it to the saved
        // cooking step whose tile was tapped last, 1 to the add-step form. onDestroy removes the
        // listener again.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object o) {
                if (stepIndex == 0) {
                    mStep01Answer.imgurlmore.add(o.toString());
                    mStep01ViewHolder.renderImage();
                } else {
                    if (step03SelectImageFlag == 0) {
                        // No saved-step tile has been tapped yet, so there is no holder to receive
                        // the image.
                        if (mFoodStepItemViewHolder == null) {
                            return;
                        }
                        mFoodStepItemViewHolder.addImage(o.toString());
                        mFoodStepItemViewHolder.renderImage();
                    } else {
                        mStep03ViewHolder.addImage(o.toString());
                        mStep03ViewHolder.renderImage();
                    }
                }
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * Applies stepIndex to the screen: button visibility, which panel shows, and the indicator
     * states. Example for stepIndex 2: Next and Previous visible, Save hidden, only step03
     * visible, and states [1, 1, 0, 0].
     */
    private void buttonRender() {
        // Checked first, so a save started from the top-bar button ends the activity here instead
        // of showing the next panel.
        if (finish) {
            finish();
            return;
        }

        // render button
        if (stepIndex == 0) {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        } else if (stepIndex == 1 || stepIndex == 2) {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }

        // set step view show or gone
        for (int i = 0; i < stepViews.size(); i++) {
            if (i == stepIndex) {
                stepViews.get(i).setVisibility(View.VISIBLE);
            } else {
                stepViews.get(i).setVisibility(View.GONE);
            }
        }

        // switch step state
        for (int i = 0; i < stepsBeanList.size(); i++) {
            // Panels before the current one count as completed; the current one and all later ones
            // as not completed.
            if (i < stepIndex) {
                stepsBeanList.get(i).setState(1); // 已完成;
            } else {
                stepsBeanList.get(i).setState(0); // 未完成;
            }
        }

        // The indicator takes a snapshot of the list, so it is handed over again after the states
        // above change.
        resetStepView();
    }

    /**
     * Fixes the panel order: stepViews index i is panel i and stepsBeanList index i is its
     * indicator label, and every label starts as not completed.
     */
    private void intSteps() {
        stepViews.addAll(Arrays.asList(step01, step02, step03, step04));

        StepBean stepBean0 = new StepBean("基本信息", 0);
        StepBean stepBean1 = new StepBean("配料设置", 0);
        StepBean stepBean2 = new StepBean("制作工艺", 0);
        StepBean stepBean3 = new StepBean("属性/营养", 0);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        resetStepView();
    }

    /**
     * Loads the dish for gCode and fills the shared fields in a fixed order: object fields and
     * arrays first, then the answers that fall back on the default units, then the renders, then
     * one SHA-256 snapshot per panel. The loading dialog stays up until success or error.
     */
    public void init() {
        showLoadingMsg("数据加载中");
        GoodsService.getInstance().all(gCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                mData = data;

                // Object fields are replaced by the response values, while the array fields below
                // keep their instances and receive the response items through addAll.
                JsonObject goodsDetail = JsonUtils.jsonElementToJsonObject(data.get("goodsDetail"));
                dept = JsonUtils.jsonElementToJsonObject(data.get("dept"));
                units = JsonUtils.jsonElementToArray(data.get("units"));
                no = JsonUtils.jsonElementToJsonObject(data.get("no"));
                list = JsonUtils.jsonElementToArray(data.get("list"));
                kinds = JsonUtils.jsonElementToArray(data.get("kinds"));
                defaultUnitI = JsonUtils.jsonElementToJsonObject(data.get("defaultUnitI"));
                defaultWeightUnit = JsonUtils.jsonElementToJsonObject(data.get("defaultWeightUnit"));
                goodPropItems.addAll(JsonUtils.jsonElementToArray(data.get("goodPropItems"))) ;
                canbiaoList.addAll(JsonUtils.jsonElementToArray(data.get("canbiaoList")));
                goodCooks.addAll(JsonUtils.jsonElementToArray(data.get("goodCooks")));
                foodProp.addAll(JsonUtils.jsonElementToArray(data.get("foodProp")));
                fdsBom.addAll(JsonUtils.jsonElementToArray(data.get("fdsBom")));
                crCodeDoTp.addAll(JsonUtils.jsonElementToArray(data.get("crCodeDoTp")));

                // step 1 set value
                mStep01Answer.setValue(goodsDetail);

                // step 2 set value
                mStep02Answer.setValue();
                // Builds the per-step image lists from each step's steppicurl, keyed by index in
                // goodCooks; it needs goodCooks filled above.
                mStep03Answer.setValue(goodCooks);

                // Renders follow all setValue calls because each holder draws from its answer
                // object and the shared arrays, and each needs both filled.
                mStep01ViewHolder.render();
                mStep02ViewHolder.render();
                mStep03ViewHolder.render();
                mStep04ViewHolder.render();

                // Snapshots of each panel's starting data as SHA-256 hex strings. Step one hashes
                // the payload getStep1Answer builds from the freshly rendered widgets and step
                // four the answer read back from its widgets, so both must come after the renders;
                // steps two and three hash the raw arrays.
                mStep01Answer.oldAnswerMd5 = Hashing.sha256()
                        .hashString(getStep1Answer().toString(), Charsets.UTF_8).toString();
                mStep02Answer.oldAnswerMd5 = Hashing.sha256()
                        .hashString(fdsBom.toString(), Charsets.UTF_8)
                        .toString();

                mStep03Answer.oldAnswerMd5 = Hashing.sha256()
                        .hashString(goodCooks.toString(), Charsets.UTF_8)
                        .toString();

                mStep04Answer.oldAnswerMd5 = Hashing.sha256()
                        .hashString(mStep04ViewHolder.getStep4Answer().toString(), Charsets.UTF_8)
                        .toString();
                dismissTipDialog();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Reapplies texts, colors and icons on each call with text size 12: white marks completed
     * steps and lines, uncompleted_text_color the rest, and the drawables give the completed,
     * default and attention icons.
     */
    private void resetStepView() {
        mStepView
                .setStepViewTexts(stepsBeanList)
                .setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(self, android.R.color.white))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(self, R.color.uncompleted_text_color))
                .setStepViewComplectedTextColor(ContextCompat.getColor(self, android.R.color.white))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(self, R.color.uncompleted_text_color))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(self, R.drawable.complted))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(self, R.drawable.default_icon))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(self, R.drawable.attention));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_goods;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        // Clears the global crop listener before teardown so the singleton stops pointing at this
        // activity and its holders.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null);
        super.onDestroy();
    }

    /**
     * Opens a bottom sheet for one of seven picker types and writes the chosen entry where that
     * type belongs. Type 0 lists kinds by name, 4 lists crCodeDoTp by CodeDesc, and 1, 2, 3, 5 and
     * 6 all list units by CodeDesc and differ only in where the pick is stored. Any other type
     * leaves finalList null and the sheet empty.
     */
    private void showSimpleBottomSheetList(int type) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(self);
        List<JsonObject> finalList = null;
        if (type == 0) {
            finalList = JsonUtils.jsonArrayToList(this.kinds);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("name"));
                builder.addItem(text);
            }
        } else if (type == 1) {
            finalList = JsonUtils.jsonArrayToList(this.units);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        } else if (type == 2) {
            finalList = JsonUtils.jsonArrayToList(this.units);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        } else if (type == 3) {
            finalList = JsonUtils.jsonArrayToList(this.units);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        }  else if (type == 4) {
            finalList = JsonUtils.jsonArrayToList(this.crCodeDoTp);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        }  else if (type == 5) {
            finalList = JsonUtils.jsonArrayToList(this.units);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        }  else if (type == 6) {
            finalList = JsonUtils.jsonArrayToList(this.units);
            for (JsonObject item : finalList) {
                String text = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                builder.addItem(text);
            }
        }
        builder.setTitle("请选择");
        // Sheet positions match positions in finalList because both come from the same loop, so
        // the clicked position indexes the list directly.
        final List<JsonObject> finalList2 = finalList;
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                JsonObject jsonObject = finalList2.get(position);
                // A new kind also clears the category, because categories are chosen per kind: the
                // category screen is opened with the kind code.
                if (type == 0) {
                    mStep01Answer.kindCode = JsonUtils.jsonElementToString(jsonObject.get("code"));
                    mStep01Answer.kindName = JsonUtils.jsonElementToString(jsonObject.get("name"));
                    mStep01ViewHolder.renderSelectedBox();
                    mStep01Answer.gtpCode = "";
                    mStep01Answer.gtpName = "";
                    mStep01ViewHolder.renderCategorye();
                } else if (type == 1) {
                    mStep01Answer.unitICode = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                    mStep01Answer.unitIName = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                    mStep01ViewHolder.renderSelectedBox();
                } else if (type == 2) {
                    mStep01Answer.unitWeightCode = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                    mStep01Answer.unitWeightName = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                    mStep01ViewHolder.renderSelectedBox();
                } else if (type == 3) {
                    // Types 3 and 4 edit the ingredient row that Step02ItemViewHolder stored in
                    // selectedFoodJsonObject just before opening the sheet; nothing is written
                    // while no row has been chosen. Step two is then rebuilt to show the change.
                    if (selectedFoodJsonObject != null) {
                        String code = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                        String text = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                        selectedFoodJsonObject.addProperty("unitDes", text);
                        selectedFoodJsonObject.addProperty("unit", code);
                        mStep02ViewHolder.render();
                    }
                } else if (type == 4) {
                    if (selectedFoodJsonObject != null) {
                        String code = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                        String text = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                        selectedFoodJsonObject.addProperty("doTypeDes", text);
                        selectedFoodJsonObject.addProperty("doTypeCode", code);
                        mStep02ViewHolder.render();
                    }
                } else if (type == 5) {

                    // Types 5 and 6 set the code and name of the two panel-wide step-two units;
                    // only the two unit labels are redrawn.
                    mStep02Answer.unit01 = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                    mStep02Answer.unit01Desc = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                    mStep02ViewHolder.renderUnitTextView();

                } else if (type == 6) {
                    mStep02Answer.unit02 = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                    mStep02Answer.unit02Desc = JsonUtils.jsonElementToString(jsonObject.get("CodeDesc"));
                    mStep02ViewHolder.renderUnitTextView();
                }
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * Lists the options of property group goodPropCode. A pick shows propname in textView and
     * stores propcode as its tag, which getItemAnswer later reads as the saved value for that row.
     */
    private void showSimpleBottomSheetListOnStep4(String goodPropCode, TextView textView) {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(self);
        final List<JsonObject> finalList = getGoodProps(goodPropCode);
        for (JsonObject item : finalList) {
            String text = JsonUtils.jsonElementToString(item.get("propname"));
            builder.addItem(text);
        }
        builder.setTitle("请选择");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                JsonObject jsonObject = finalList.get(position);
                String propName = JsonUtils.jsonElementToString(jsonObject.get("propname"));
                String propCode = JsonUtils.jsonElementToString(jsonObject.get("propcode"));
                textView.setText(propName);
                textView.setTag(propCode);
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * 选择类别回调
     *
     * @param addGoodTypeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddGoodTypeEvent addGoodTypeEvent) {
        // Category result from the /goods/types screen opened by step one; only the category line
        // is redrawn, while kind and units stay as they are.
        mStep01Answer.gtpCode = addGoodTypeEvent.getCode();
        mStep01Answer.gtpName = addGoodTypeEvent.getName();
        mStep01ViewHolder.renderCategorye();
    }

    /**
     * 选择食材回调
     *
     * @param selectedGoodEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedGoodEvent selectedGoodEvent) {
        // Merges picked foods into fdsBom, skipping any whose mCode already appears there. The
        // test also treats a food with a null or empty mCode as present, but only while fdsBom has
        // rows: with an empty fdsBom the inner loop never runs and every food is added. Because
        // each new food is appended at once, a repeat within the same event is caught too.
        JsonArray foods = selectedGoodEvent.getFoods();
        int size = foods.size();
        for (int i = 0; i < size; i++) {
            // The cast requires every element of foods to be a JsonObject.
            JsonObject object = (JsonObject) foods.get(i);
            String mCode = JsonUtils.jsonElementToString(object.get("mCode"));
            boolean isExsit = false;
            int _size = fdsBom.size();
            for (int j = 0; j < _size; j++) {
                JsonObject object1 = (JsonObject) fdsBom.get(j);
                String mCode1 = JsonUtils.jsonElementToString(object1.get("mCode"));
                if (Strings.isNullOrEmpty(mCode) || mCode1.equals(mCode)) {
                    isExsit = true;
                }
            }
            if (!isExsit) {
                fdsBom.add(object);
            }
        }
        mStep02ViewHolder.render();
    }

    /**
     * Compares two objects by the string at sortItem, parsed as int for sortType "int" or compared
     * as text for "string", ascending for "asc" and descending for "desc", all matched
     * case-insensitively. Any other type or direction returns 0 and leaves the order unchanged.
     * Every object must hold sortItem, because a missing key reaches getAsString on null.
     */
    public class SortComparator implements Comparator<JsonObject> {
        private String sortItem;
        private String sortType;
        private String sortDire;

        public SortComparator(String _sortItem, String _sortType, String _sortDire) {
            this.sortItem = _sortItem;
            this.sortType = _sortType;
            this.sortDire = _sortDire;
        }


        @Override
        public int compare(JsonObject item01, JsonObject item02) {
            String obj01 = item01.getAsJsonObject().get(this.sortItem).getAsString();
            String obj02 = item02.getAsJsonObject().get(this.sortItem).getAsString();

            if ("int".equalsIgnoreCase(this.sortType)) {
                int intVal01 = Integer.parseInt(obj01);
                int intVal02 = Integer.parseInt(obj02);

                if ("asc".equalsIgnoreCase(this.sortDire)) {

                    // Example, ascending ints: stepid "2" against "10" gives 2 - 10 = -8, so "2"
                    // sorts first, where a text comparison would put "10" first.
                    return intVal01 - intVal02;
                } else if ("desc".equalsIgnoreCase(this.sortDire)) {

                    return intVal02 - intVal01;
                }

            } else if ("string".equalsIgnoreCase(this.sortType)) {

                if ("asc".equalsIgnoreCase(this.sortDire)) {

                    return obj01.compareTo(obj02);
                } else if ("desc".equalsIgnoreCase(this.sortDire)) {

                    return obj02.compareTo(obj01);
                }
            }
            return 0;
        }
    }

    /**
     * Binds the basic-information panel and keeps no state of its own: picks live in
     * mStep01Answer, typed text stays in the EditTexts until getStep1Answer reads it, and render
     * copies the answer into the widgets.
     */
    class Step01ViewHolder {
        @BindView(R.id.wrap_view)
        View wrapView;

        @BindView(R.id.unit_i_text_view)
        TextView unitITextView;
        @BindView(R.id.unit_i_wrap_view)
        View unitIWrapView;

        @BindView(R.id.unit_weight_wrap_view)
        View unitWeightWrapView;
        @BindView(R.id.unit_weight_text_view)
        TextView unitWeightTextView;

        @BindView(R.id.cost_edit_text)
        EditText costEditText;

        @BindView(R.id.priceI_edit_text)
        EditText priceIEditText;
        @BindView(R.id.incomeRate_edit_text)
        EditText incomeRateEditText;

        @BindView(R.id.note1_edit_text)
        EditText note1EditText;

        @BindView(R.id.standard_wrap_view)
        EditText standardEditText;

        @BindView(R.id.num_edit_text)
        EditText numEditText;

        // dept name
        @BindView(R.id.dept_text_view)
        TextView deptTextView;

        @BindView(R.id.autherCode_edit_text)
        EditText autherCodeEditText;
        @BindView(R.id.mbatchQty_edit_text)
        EditText mbatchQtyEditText;
        @BindView(R.id.barCode_edit_text)
        EditText barCodeEditText;

        // img float layout
        @BindView(R.id.float_layout)
        QMUIFloatLayout floatLayout;
        // 商品名字
        @BindView(R.id.gName_edit_text)
        EditText gNameEditText;

        @BindView(R.id.category_text_view)
        TextView categoryTextView;

        // 选择框
        @BindView(R.id.category_wrap_view)
        View categoryWrapView;
        // 选择框
        @BindView(R.id.attr_wrap_view)
        View attrWrapView;
        @BindView(R.id.attr_text_view)
        TextView attrTextView;
        @BindView(R.id.zxc)
        RadioButton zxcRadioButton;
        @BindView(R.id.zzc)
        RadioButton zzcRadioButton;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.radioGroup)
        RadioGroup radioGroup;

        /**
         * renderImage runs here so the add tile shows before any data arrives.
         */
        public Step01ViewHolder(View view) {
            ButterKnife.bind(this, view);

            setAction();
            renderImage();
        }

        private void setAction() {
            attrWrapView.setOnClickListener(view -> {
                showSimpleBottomSheetList(0);
            });

            // Categories depend on the kind, so the category screen is refused until a kind is
            // chosen; it returns its pick through AddGoodTypeEvent.
            categoryWrapView.setOnClickListener(view ->  {
                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/types")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .navigation();
            });

            unitIWrapView.setOnClickListener(view ->  {
                showSimpleBottomSheetList(1);
            });
            unitWeightWrapView.setOnClickListener(view ->  {
                showSimpleBottomSheetList(2);
            });

            // Both touch and click change the rating; boundaryRating is stored as starvalue and
            // sent under that name by getStep1Answer.
            ratingBar.setTouchRating(true);
            ratingBar.setClickRating(true);
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(RatingBar ratingBar, int currentRating, int boundaryRating) {

                    mStep01Answer.starvalue = boundaryRating;
                }
            });
        }


        /**
         * Redraws the kind, category and unit labels from mStep01Answer, with a placeholder for
         * each empty value. The wrapView block is hidden when kindCode is "2" or empty and shown
         * for any other kind.
         */
        public void renderSelectedBox() {

            if (Strings.isNullOrEmpty(mStep01Answer.kindName)) {
                attrTextView.setText("请选择");
            } else {
                attrTextView.setText(mStep01Answer.kindName);
            }
            if (Strings.isNullOrEmpty(mStep01Answer.gtpName)) {
                categoryTextView.setText("请选择");
            } else {
                categoryTextView.setText(mStep01Answer.gtpName);
            }


            if ("2".equals(mStep01Answer.kindCode) || Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                wrapView.setVisibility(View.GONE);
            } else {
                wrapView.setVisibility(View.VISIBLE);
            }

            if (Strings.isNullOrEmpty(mStep01Answer.unitIName)) {
                unitITextView.setText("请选择");
            } else {
                unitITextView.setText(mStep01Answer.unitIName);
            }

            if (Strings.isNullOrEmpty(mStep01Answer.unitWeightName)) {
                unitWeightTextView.setText("请选择");
            } else {
                unitWeightTextView.setText(mStep01Answer.unitWeightName);
            }


        }

        /**
         * Redraws only the category line, after a category pick or after a new kind cleared it.
         */
        public void renderCategorye() {

            if (Strings.isNullOrEmpty(mStep01Answer.gtpName)) {
                categoryTextView.setText("请选择");
            } else {
                categoryTextView.setText(mStep01Answer.gtpName);
            }


        }

        /**
         * Index i in floatLayout matches index i in imgurlmore, because renderImage adds one child
         * per image in list order and the add tile last.
         */
        public void removeImage(int index) {
            floatLayout.removeViewAt(index);
        }

        public void renderImage() {
            floatLayout.removeAllViews();

            List<String> images = mStep01Answer.imgurlmore;
            for (String item : images) {
                View imageItem2 = getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView image = imageItem2.findViewById(R.id.add_image);
                ImageView delImage = imageItem2.findViewById(R.id.del_image);
                delImage.setTag(item);
                // The tag carries the path so the handler can find its entry. With duplicate paths
                // the first match is removed, together with the child at the same index, which
                // keeps list and strip aligned without a full redraw.
                delImage.setOnClickListener(view -> {
                    String url = view.getTag().toString();

                    int size = mStep01Answer.imgurlmore.size();
                    for (int i = 0; i < size; i++) {
                        if (mStep01Answer.imgurlmore.get(i).equals(url)) {
                            mStep01Answer.imgurlmore.remove(i);
                            mStep01ViewHolder.removeImage(i);

                            break;
                        }
                    }
                });
                if (ImageUtils.isLocalUrl(item)) {
                    Picasso.with(self)
                            .load("file://" + item)
                            .into(image);
                } else {
                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(item))
                            .into(image);
                }

                ViewGroup.LayoutParams layoutParams3 =
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                floatLayout.addView(imageItem2, layoutParams3);
            }

            View addImageView2 = getLayoutInflater().inflate(R.layout.add_image, null);
            ViewGroup.LayoutParams layoutParams3 =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            floatLayout.addView(addImageView2, layoutParams3);

            // Asks for camera and storage permissions, then opens a single-image picker with a
            // 30:30, that is square, crop.
            addImageView2.setOnClickListener(view -> {
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) { // 用户已经同意该权限
                                RxGalleryFinal.with(self)
                                        .image()
                                        .radio()
                                        .cropAspectRatioOptions(0, new AspectRatio("3:3", 30, 30))
                                        .crop()
                                        .imageLoader(ImageLoaderType.PICASSO)
                                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                            // The result is not read here; the cropAfter listener
                                            // set in onCreate adds the cropped path and redraws
                                            // the strip.
                                            @Override
                                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                                            }
                                        }).openGallery();
                            } else {
                                showFailMsg("获取权限失败");
                            }
                        });
            });
        }

        /**
         * Copies mStep01Answer into every widget. The department code and name are taken from dept
         * on every call, overwriting any earlier value, and an empty batch quantity is shown as 1.
         */
        public void render() {
            mStep01Answer.clnCode = JsonUtils.jsonElementToString(dept.get("code"));
            mStep01Answer.clnName = JsonUtils.jsonElementToString(dept.get("name"));

            mStep01ViewHolder.zxcRadioButton.setChecked(mStep01Answer.isZX);
            mStep01ViewHolder.zzcRadioButton.setChecked(mStep01Answer.isZZC);

            deptTextView.setText(mStep01Answer.clnName);
            ratingBar.setCount(mStep01Answer.starvalue);

            if (Strings.isNullOrEmpty(mStep01Answer.kindName)) {
                attrTextView.setText("请选择");
            } else {
                attrTextView.setText(mStep01Answer.kindName);
            }
            if (Strings.isNullOrEmpty(mStep01Answer.gtpName)) {
                categoryTextView.setText("请选择");
            } else {
                categoryTextView.setText(mStep01Answer.gtpName);
            }


            if ("2".equals(mStep01Answer.kindCode) || Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                wrapView.setVisibility(View.GONE);
            } else {
                wrapView.setVisibility(View.VISIBLE);
            }

            if (Strings.isNullOrEmpty(mStep01Answer.unitIName)) {
                unitITextView.setText("请选择");
            } else {
                unitITextView.setText(mStep01Answer.unitIName);
            }

            if (Strings.isNullOrEmpty(mStep01Answer.unitWeightName)) {
                unitWeightTextView.setText("请选择");
            } else {
                unitWeightTextView.setText(mStep01Answer.unitWeightName);
            }



            if (Strings.isNullOrEmpty(mStep01Answer.mbatchqty)) {
                mbatchQtyEditText.setText("1");
            } else {
                mbatchQtyEditText.setText(mStep01Answer.mbatchqty);
            }

            mStep01ViewHolder.gNameEditText.setText(mStep01Answer.gname);
            mStep01ViewHolder.autherCodeEditText.setText(mStep01Answer.autherCode);
            mStep01ViewHolder.numEditText.setText(mStep01Answer.unitWeight);
            mStep01ViewHolder.standardEditText.setText(mStep01Answer.standard);
            mStep01ViewHolder.priceIEditText.setText(mStep01Answer.priceI);
            mStep01ViewHolder.costEditText.setText(mStep01Answer.cost);
            mStep01ViewHolder.incomeRateEditText.setText(mStep01Answer.incomeRate);
            mStep01ViewHolder.barCodeEditText.setText(mStep01Answer.barCode);
            mStep01ViewHolder.note1EditText.setText(mStep01Answer.note1);
            renderImage();
        }

    }


    /**
     * One row per saved cooking step, with a preview and an edit form. index is the step's
     * position in goodCooks, not its display order, and it is also the key of the step's list in
     * mStep03Answer.imgurlmore.
     */
    class FoodStepItemViewHolder {
        // step seq
        @BindView(R.id.seq_text_view)
        TextView seqTextView;

        /**
         * Minutes, as typed; the save handler multiplies them by 60 into doneedtime.
         */
        @BindView(R.id.time_edit_text)
        EditText timeEditText;

        @BindView(R.id.desc_edit_text)
        EditText descEditText;

        // 添加步骤布局
        @BindView(R.id.add_layout)
        LinearLayout addLayout;

        /**
         * Preview of the saved step, shown while the edit form is hidden; its tag holds the step's
         * goodCooks index.
         */
        @BindView(R.id.preview_layout)
        LinearLayout previewLayout;

        @BindView(R.id.preview_del_button)
        TextView previewDelButton;

        @BindView(R.id.preview_update_button)
        TextView previewUpdateButton;

        @BindView(R.id.preview_seq_text_view)
        TextView previewSeqTextView;

        @BindView(R.id.preview_time_text_view)
        TextView previewTimeTextView;

        @BindView(R.id.desc_text_view)
        TextView descTextView;

        /**
         * 取消
         */
        @BindView(R.id.cancel_button)
        TextView cancelButton;

        @BindView(R.id.save_step_button)
        TextView saveStepButton;

        @BindView(R.id.float_layout)
        QMUIFloatLayout floatLayout;

        @BindView(R.id.preview_float_layout)
        QMUIFloatLayout previewFloatLayout;

        // 当前在第几项
        int index;

        final AddGoodsActivity activity = AddGoodsActivity.this;

        public FoodStepItemViewHolder(View view, int _index) {
            ButterKnife.bind(this, view);

            this.index = _index;

            setAction();
        }

        /**
         * Appends to the list under this step's index, creating the list on first use.
         */
        public void addImage(String path) {
            String key = ""+this.index;
            List<String> currentImage = mStep03Answer.imgurlmore.get(key);
            if (currentImage == null) {
                currentImage = new ArrayList<>();
                mStep03Answer.imgurlmore.put(key, currentImage);
            }
            currentImage.add(path);
        }

        /**
         * Draws the step's images twice: in floatLayout without delete buttons, and in
         * previewFloatLayout with delete buttons followed by the add tile. Both strips hold the
         * images in list order, so one index addresses the same image in the list and in either
         * layout.
         */
        public void renderImage() {

            floatLayout.removeAllViews();
            previewFloatLayout.removeAllViews();
            String key = ""+this.index;

            List<String> currentImage = mStep03Answer.imgurlmore.get(key);
            if (currentImage == null) {
                currentImage = new ArrayList<>();
                mStep03Answer.imgurlmore.put(key, currentImage);
            }

            for (String item : currentImage) {
                View imageItem2 = getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView addImage= imageItem2.findViewById(R.id.add_image);
                ImageView delImage= imageItem2.findViewById(R.id.del_image);
                delImage.setVisibility(View.GONE);
                delImage.setTag(item);

                if (ImageUtils.isLocalUrl(item)) {
                    Picasso.with(self)
                            .load("file://" + item)
                            .into(addImage);
                } else {
                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(item))
                            .into(addImage);
                }
                ViewGroup.LayoutParams layoutParams3 =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                floatLayout.addView(imageItem2, layoutParams3);
            }

            for (String item : currentImage) {
                View imageItem2 = getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView addImage= imageItem2.findViewById(R.id.add_image);
                ImageView delImage= imageItem2.findViewById(R.id.del_image);
                delImage.setTag(item);
                // Deleting removes the first entry equal to the tag from the list and the child at
                // that index from both layouts, keeping all three aligned.
                delImage.setOnClickListener(view -> {
                    String url = view.getTag().toString();

                    List<String> images = mStep03Answer.imgurlmore.get(key);
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        if (images.get(i).equals(url)) {
                            // 删除列表
                            images.remove(i);
                            previewFloatLayout.removeViewAt(i);
                            floatLayout.removeViewAt(i);
                            break;
                        }
                    }
                });
                if (ImageUtils.isLocalUrl(item)) {
                    Picasso.with(self)
                            .load("file://" + item)
                            .into(addImage);
                } else {
                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(item))
                            .into(addImage);
                }
                ViewGroup.LayoutParams layoutParams3 =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                previewFloatLayout.addView(imageItem2, layoutParams3);
            }


            View addImageView2 = getLayoutInflater().inflate(R.layout.add_image, null);
            ViewGroup.LayoutParams layoutParams3 =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            previewFloatLayout.addView(addImageView2, layoutParams3);
            // The tile records this holder as the target and sets the flag to 0 before the picker
            // opens, so the crop listener sends the next picked image to this step.
            FoodStepItemViewHolder that = this;
            addImageView2.setOnClickListener(view -> {
                step03SelectImageFlag = 0;
                mFoodStepItemViewHolder = that;
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) { // 用户已经同意该权限
                                RxGalleryFinal.with(self)
                                        .image()
                                        .radio()
                                        .cropAspectRatioOptions(0, new AspectRatio("3:3", 30, 30))
                                        .crop()
                                        .imageLoader(ImageLoaderType.PICASSO)
                                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                            @Override
                                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                            }
                                        }).openGallery();
                            } else {
                                showFailMsg("获取权限失败");
                            }
                        });
            });
        }

        private void setAction() {

            // Opening the edit form sets edit, which makes saveStep3Answer refuse to leave the
            // panel until the form is saved or cancelled.
            previewUpdateButton.setOnClickListener(view -> {
                addLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                mStep03Answer.edit = true;
            });
            saveStepButton.setOnClickListener(view -> {

                // The preview's tag holds the position set in Step03ViewHolder.render(). That
                // position is the step's index in goodCooks.
                int index = (Integer) previewLayout.getTag();

                String desc = descEditText.getText().toString();
                String time = timeEditText.getText().toString();

                // Description and time are both required; on failure the form stays open and edit
                // stays set.
                if (Strings.isNullOrEmpty(desc)) {
                    showFailMsg("请输入描述");
                    return;
                }

                if (Strings.isNullOrEmpty(time)) {
                    showFailMsg("请输入时长");
                    return;
                }

                // Edits the step object in place; stepid and the step's images stay as they were.
                JsonObject item = JsonUtils.jsonElementToJsonObject(goodCooks.get(index));
                item.addProperty("stepdes", desc);

                // Minutes are stored as seconds: 5 becomes 300, and render shows 300 / 60 = 5
                // again. Long.parseLong accepts only an integer here.
                item.addProperty("doneedtime", Long.parseLong(time) * 60);
                showSuccessMsg("修改完成");
                // Hides the panel's add-step form and rebuilds every step row from goodCooks,
                // which replaces this holder with a new one.
                mStep03ViewHolder.addStepLayout.setVisibility(View.GONE);
                mStep03ViewHolder.render();
                mStep03Answer.edit = false;
            });
            cancelButton.setOnClickListener(view ->  {
                addLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
                mStep03Answer.edit = false;
            });

            // Delete asks for confirmation first; both dialog actions are built with this holder
            // so they can act on its step.
            previewDelButton.setOnClickListener(view ->  {
                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("是否删除？")
                        .addAction("取消", new FoodStepCancelListener(this))
                        .addAction("确定", new FoodStepDeleteListener(this))
                        .create(R.style.QMUI_Dialog).show();

            });
        }

    }

    /**
     * Binds the cooking-step panel: the list of saved steps, a form for adding one more, a note
     * field shared by all steps, and the pending images of the new step held in
     * mStep03Answer.currentImage.
     */
    class Step03ViewHolder {
        @BindView(R.id.add_step_button)
        QMUIRoundButton addStepButton;
        // 添加多个步骤布局
        @BindView(R.id.add_step_layout)
        FrameLayout addStepLayout;
        // 步骤序号
        @BindView(R.id.seq_text_view)
        TextView seqTextView;
        // 描述输入框
        @BindView(R.id.desc_edit_text)
        EditText descEditText;
        // 时长输入框
        @BindView(R.id.time_edit_text)
        EditText timeEditText;

        /**
         * Note shared by all steps: render fills it from the steps' stepnote and saveStep3Answer
         * writes it back into every step.
         */
        @BindView(R.id.gyEditText)
        EditText gyEditText;

        /**
         * 取消
         */
        @BindView(R.id.cancel_button)
        TextView cancelButton;

        @BindView(R.id.save_step_button)
        TextView saveStepButton;

        /**
         * Image strip of the add form, holding the pending images of the new step.
         */
        @BindView(R.id.preview_float_layout)
        QMUIFloatLayout floatLayout;


        /**
         * Container rebuilt on each render, with one row per saved step in stepid order.
         */
        @BindView(R.id.list_view)
        LinearLayout listView;

        public Step03ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
            // The constructor renders at once; before init succeeds goodCooks is empty, so only
            // the add button and the image tile appear.
            render();
            renderImage();
        }

        private void setAction() {
            // 点击添加按钮
            addStepButton.setOnClickListener(view ->  {
                // The new step's number is one past the current count, e.g. 3 when two steps
                // exist, and pending images from an earlier open are dropped.
                addStepLayout.setVisibility(View.VISIBLE);
                seqTextView.setText("" + (goodCooks.size() + 1));
                descEditText.setText("");
                timeEditText.setText("");
                addStepButton.setVisibility(View.GONE);
                mStep03Answer.currentImage.clear();
                renderImage();
            });
            // Cancel hides the form and drops the pending images without touching goodCooks.
            cancelButton.setOnClickListener(view -> {
                addStepLayout.setVisibility(View.GONE);
                addStepButton.setVisibility(View.VISIBLE);
                mStep03Answer.currentImage.clear();
            });

            gyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Adds the new step to goodCooks locally only; the server receives it when
            // saveStep3Answer sends the whole list. stepid is count + 1 and doneedtime is minutes
            // * 60, e.g. three steps and "10" give stepid 4 and 600.
            saveStepButton.setOnClickListener(view -> {
                String desc = descEditText.getText().toString();
                String time = timeEditText.getText().toString();

                if (Strings.isNullOrEmpty(desc)) {
                    showFailMsg("请输入描述");
                    return;
                }

                if (Strings.isNullOrEmpty(time)) {
                    showFailMsg("请输入时长");
                    return;
                }

                JsonObject item = new JsonObject();
                item.addProperty("gcode", gCode);
                item.addProperty("stepdes", desc);
                item.addProperty("doneedtime", Long.parseLong(time) * 60);
                item.addProperty("stepid", goodCooks.size() + 1);
                item.addProperty("stepnote", gyEditText.getText().toString());
                goodCooks.add(item);
                // The key is the new item's index in goodCooks. FoodStepItemViewHolder looks
                // images up by the same index.
                String key = ""+(goodCooks.size() - 1);
                List<String> currentImage =  mStep03Answer.imgurlmore.get(key);
                if (currentImage == null) {
                    currentImage = new ArrayList<>();
                    mStep03Answer.imgurlmore.put(key, currentImage);
                }

                // The pending images are copied into the new step's list before currentImage is
                // cleared.
                currentImage.addAll(mStep03Answer.currentImage);
                showSuccessMsg("添加完成");
                addStepLayout.setVisibility(View.GONE);
                mStep03Answer.currentImage.clear();
                render();
            });

        }

        /**
         * Rebuilds one FoodStepItemViewHolder per step in ascending stepid order. goodCooks2 is
         * the sorted copy used for display, and order holds the goodCooks indexes sorted by the
         * same comparator, so row i shows goodCooks2[i] and is keyed by order[i]. Example: stepids
         * [3, 1, 2] give order [1, 2, 0].
         */
        public void render() {
            listView.removeAllViews();
            // render always shows the add button; saveStep3Answer treats a hidden add button as a
            // typed step that has not been added yet.
            addStepButton.setVisibility(View.VISIBLE);
            List<JsonObject> goodCooks2 = JsonUtils.jsonArrayToList(goodCooks);
            Collections.sort(goodCooks2, new SortComparator("stepid", "int", "asc"));
            List<Integer> order = new ArrayList<>();
            for (int j = 0; j < goodCooks.size(); j++) {
                order.add(j);
            }
            SortComparator stepComparator = new SortComparator("stepid", "int", "asc");
            // Both sorts are stable, so steps with equal stepid keep their array order in both
            // lists and the two stay aligned, given that jsonArrayToList returns the items in
            // array order.
            Collections.sort(order, (a, b) -> stepComparator.compare(
                    JsonUtils.jsonElementToJsonObject(goodCooks.get(a)),
                    JsonUtils.jsonElementToJsonObject(goodCooks.get(b))));
            for (int i = 0; i < goodCooks2.size(); i++) {

                JsonObject item = JsonUtils.jsonElementToJsonObject(goodCooks2.get(i));

                String id = JsonUtils.jsonElementToString(item.get("id"));
                String stepid = JsonUtils.jsonElementToString(item.get("stepid"));
                String stepdes = JsonUtils.jsonElementToString(item.get("stepdes"));
                long doneedtime = JsonUtils.jsonElementToInteger(item.get("doneedtime"));
                String stepnote = JsonUtils.jsonElementToString(item.get("stepnote"));
                String steppicurl = JsonUtils.jsonElementToString(item.get("steppicurl"));

                View view = getLayoutInflater().inflate(R.layout.add_food_step_item, null);
                // Each row gets a new holder bound to its inflated view, carrying the goodCooks
                // index used for its images and edits.
                FoodStepItemViewHolder foodStepItemViewHolder = new FoodStepItemViewHolder(view, order.get(i));
                foodStepItemViewHolder.renderImage();
                // Each row writes its stepnote into the shared note field, so after the loop it
                // shows the note of the step with the largest stepid; saveStep3Answer later copies
                // that field back into every step.
                gyEditText.setText(stepnote);
                foodStepItemViewHolder.addLayout.setVisibility(View.GONE);
                foodStepItemViewHolder.previewLayout.setVisibility(View.VISIBLE);
                foodStepItemViewHolder.descEditText.setText(stepdes);
                // doneedtime is in seconds and shown in whole minutes by integer division: 90
                // becomes 1.
                foodStepItemViewHolder.timeEditText.setText("" + (doneedtime / 60));
                foodStepItemViewHolder.seqTextView.setText(stepid);
                foodStepItemViewHolder.previewSeqTextView.setText("" + stepid);
                foodStepItemViewHolder.previewTimeTextView.setText("、预计时长" + (doneedtime / 60) + " 分");
                foodStepItemViewHolder.descTextView.setText(stepdes);
                foodStepItemViewHolder.previewLayout.setTag(order.get(i));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
                listView.addView(view, layoutParams);
            }
        }

        /**
         * Draws the pending images of the add form with delete buttons, then the add tile, which
         * sets the flag to 1 so that picked images land in currentImage.
         */
        public void renderImage() {

            floatLayout.removeAllViews();
            List<String> currentImage = mStep03Answer.currentImage;
            for (String item : currentImage) {
                View imageItem2 = getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView addImage= imageItem2.findViewById(R.id.add_image);
                ImageView delImage= imageItem2.findViewById(R.id.del_image);
                delImage.setTag(item);
                delImage.setOnClickListener(view -> {
                    String url = view.getTag().toString();


                    // Deletes compare by path and remove the first match from the list and the
                    // child at the same index from the layout.
                    int size = currentImage.size();
                    for (int i = 0; i < size; i++) {
                        if (currentImage.get(i).equals(url)) {
                            // 删除列表
                            currentImage.remove(i);
                            floatLayout.removeViewAt(i);
                            break;
                        }
                    }
                });
                if (ImageUtils.isLocalUrl(item)) {
                    Picasso.with(self)
                            .load("file://" + item)
                            .into(addImage);
                } else {
                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(item))
                            .into(addImage);
                }
                ViewGroup.LayoutParams layoutParams3 =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                floatLayout.addView(imageItem2, layoutParams3);
            }

            View addImageView2 = getLayoutInflater().inflate(R.layout.add_image, null);
            ViewGroup.LayoutParams layoutParams3 =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            floatLayout.addView(addImageView2, layoutParams3);

            addImageView2.setOnClickListener(view ->  {
                step03SelectImageFlag = 1;
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) { // 用户已经同意该权限
                                RxGalleryFinal.with(self)
                                        .image()
                                        .radio()
                                        .cropAspectRatioOptions(0, new AspectRatio("3:3", 30, 30))
                                        .crop()
                                        .imageLoader(ImageLoaderType.PICASSO)
                                        .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                                            @Override
                                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                            }
                                        }).openGallery();
                            } else {
                                showFailMsg("获取权限失败");
                            }
                        });
            });
        }

        public void addImage(String path) {
            mStep03Answer.currentImage.add(path);
        }
    }

    /**
     * Binds the property panel: two checkbox groups and five single-choice rows. Each layout's tag
     * holds its group code, used both to list options on click and as itemCode in the saved
     * answer, and each chosen option's code is kept as the tag of its TextView.
     */
    class Step04ViewHolder {

        /**
         * Filled by render from property group "103"; getItemAnswer reads this layout's tag as
         * itemCode and its children as CheckBoxes.
         */
        @BindView(R.id.season_checkbox_layout)
        QMUIFloatLayout seasonCheckboxLayout;

        @BindView(R.id.season_layout)
        View seasonLayout;

        @BindView(R.id.canbie_layout)
        View canbieLayout;

        /**
         * Filled by render from canbiaoList; read back the same way as the first checkbox group.
         */
        @BindView(R.id.canbie_checkbox_layout)
        QMUIFloatLayout canbieCheckboxLayout;

        /**
         * Each clickable row layout carries its group code as tag, read both to list the options
         * and as itemCode when saving.
         */
        @BindView(R.id.penren_layout)
        ViewGroup penrenLayout;

        @BindView(R.id.penren_text_view)
        TextView penrenTextView;

        // 口味
        @BindView(R.id.kouwei_layout)
        ViewGroup kouweiLayout;

        @BindView(R.id.kouwei_text_view)
        TextView kouweiTextView;

        @BindView(R.id.shezhe_layout)
        ViewGroup shezheLayout;

        @BindView(R.id.shezhe_text_view)
        TextView shezheTextView;

        // 形状
        @BindView(R.id.xingzhuang_layout)
        ViewGroup xingzhuangLayout;

        @BindView(R.id.xingzhuang_text_view)
        TextView xingzhuangTextView;

        // 冷热
        @BindView(R.id.lenren_layout)
        ViewGroup lenrenLayout;
        @BindView(R.id.lenren_text_view)
        TextView lenrenTextView;

        public Step04ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
        }

        private void setAction() {
            // The clicked layout's tag picks the group whose options are listed; the pick lands in
            // the row's TextView.
            penrenLayout.setOnClickListener(view -> {
                String goodsPropCode = view.getTag().toString();
                showSimpleBottomSheetListOnStep4(goodsPropCode, penrenTextView);
            });

            kouweiLayout.setOnClickListener(view -> {
                String goodsPropCode = view.getTag().toString();
                showSimpleBottomSheetListOnStep4(goodsPropCode, kouweiTextView);
            });
            shezheLayout.setOnClickListener(view -> {
                String goodsPropCode = view.getTag().toString();
                showSimpleBottomSheetListOnStep4(goodsPropCode, shezheTextView);
            });
            xingzhuangLayout.setOnClickListener(view -> {
                String goodsPropCode = view.getTag().toString();
                showSimpleBottomSheetListOnStep4(goodsPropCode, xingzhuangTextView);
            });
            lenrenLayout.setOnClickListener(view -> {
                String goodsPropCode = view.getTag().toString();
                showSimpleBottomSheetListOnStep4(goodsPropCode, lenrenTextView);
            });
        }

        /**
         * Fills the panel from the loaded data, taking saved values from foodProp by group code.
         * For the checkbox groups propCode is a list whose semicolons are dropped before splitting
         * on commas, e.g. ";2,5" gives ["2", "5"], and each box whose code is in that list starts
         * checked. The options are sorted by propcode as integers.
         */
        public void render() {
            // 商品季节
            List<JsonObject> goodProps = getGoodProps("103");
            // 属性排序
            Collections.sort(goodProps, new SortComparator("propcode", "int", "asc"));
            JsonObject foodPropObject = getGoodProp("103");
            List<String> strings = Lists.newArrayList(JsonUtils.jsonElementToString(foodPropObject.get("propCode")).replace(";", "").split(","));
            seasonCheckboxLayout.removeAllViews();
            int size = goodProps.size();
            for (int i = 0; i < size; i++) {
                JsonObject jsonObject = goodProps.get(i);
                String propcode = JsonUtils.jsonElementToString(jsonObject.get("propcode"));
                String propname = JsonUtils.jsonElementToString(jsonObject.get("propname"));

                CheckBox checkBox = new CheckBox(self);
                checkBox.setTag(propcode);
                checkBox.setText(propname);
                if (strings.contains(propcode)) {
                    checkBox.setChecked(true);
                }
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                seasonCheckboxLayout.addView(checkBox, layoutParams);
            }

            // canbiaoList
            JsonObject canbieFoodPropObject = getGoodProp("104");
            // The second group takes its options from canbiaoList rather than from a property
            // group, but its saved value still comes from foodProp.
            List<String> canbieStrings = Lists.newArrayList(JsonUtils.jsonElementToString(canbieFoodPropObject.get("propCode")).replace(";", "").split(","));
            canbieCheckboxLayout.removeAllViews();
            int canbieSize = canbiaoList.size();
            for (int i = 0; i < canbieSize; i++) {
                JsonObject jsonObject = (JsonObject) canbiaoList.get(i);
                String propcode = JsonUtils.jsonElementToString(jsonObject.get("code"));
                String propname = JsonUtils.jsonElementToString(jsonObject.get("name"));

                CheckBox checkBox = new CheckBox(self);
                checkBox.setTag(propcode);
                checkBox.setText(propname);
                if (canbieStrings.contains(propcode)) {
                    checkBox.setChecked(true);
                }
                ViewGroup.LayoutParams layoutParams2 =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                canbieCheckboxLayout.addView(checkBox, layoutParams2);
            }

            // 1
            JsonObject penrenJsonObject = getGoodProp("1");
            String t1 = JsonUtils.jsonElementToString(penrenJsonObject.get("propCode"));
            String t2 = JsonUtils.jsonElementToString(penrenJsonObject.get("propName"));

            // A row without a saved name shows the placeholder and gets no tag, so it counts as
            // unanswered in saveStep4Answer until the user picks.
            if (Strings.isNullOrEmpty(t2)) {
                penrenTextView.setText("请选择");
            } else {
                penrenTextView.setText(t2);
                penrenTextView.setTag(t1);
            }

            // 2
            JsonObject kouweiJsonObject = getGoodProp("2");
            String t3 = JsonUtils.jsonElementToString(kouweiJsonObject.get("propCode"));
            String t4 = JsonUtils.jsonElementToString(kouweiJsonObject.get("propName"));
            if (Strings.isNullOrEmpty(t4)) {
                kouweiTextView.setText("请选择");
            } else {
                kouweiTextView.setText(t4);
                kouweiTextView.setTag(t3);
            }

            // 3
            JsonObject shezheJsonObject = getGoodProp("3");
            String t5 = JsonUtils.jsonElementToString(shezheJsonObject.get("propCode"));
            String t6 = JsonUtils.jsonElementToString(shezheJsonObject.get("propName"));
            if (Strings.isNullOrEmpty(t6)) {
                shezheTextView.setText("请选择");
            } else {
                shezheTextView.setText(t6);
                shezheTextView.setTag(t5);
            }

            // 4
            JsonObject xingzhuangJsonObject = getGoodProp("4");
            String t7 = JsonUtils.jsonElementToString(xingzhuangJsonObject.get("propCode"));
            String t8 = JsonUtils.jsonElementToString(xingzhuangJsonObject.get("propName"));
            if (Strings.isNullOrEmpty(t8)) {
                xingzhuangTextView.setText("请选择");
            } else {
                xingzhuangTextView.setText(t8);
                xingzhuangTextView.setTag(t7);
            }

            // 5
            JsonObject lenrenJsonObject = getGoodProp("5");
            String t9 = JsonUtils.jsonElementToString(lenrenJsonObject.get("propCode"));
            String t10 = JsonUtils.jsonElementToString(lenrenJsonObject.get("propName"));
            if (Strings.isNullOrEmpty(t10)) {
                lenrenTextView.setText("请选择");
            } else {
                lenrenTextView.setText(t10);
                lenrenTextView.setTag(t9);
            }
        }

        /**
         * Linear search of foodProp by itemCode; with no match it returns a new empty object
         * rather than null, so callers read fields from it without a null check.
         */
        private JsonObject getGoodProp(String code) {
            int size = foodProp.size();

            for (int i = 0; i < size; i++) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(foodProp.get(i));
                String itemCode = JsonUtils.jsonElementToString(jsonObject.get("itemCode"));
                if (itemCode.equals(code)) {
                    return jsonObject;
                }
            }
            return new JsonObject();
        }

        /**
         * Reads the panel back into seven objects in a fixed order: the two checkbox groups, then
         * the five single-choice rows.
         */
        public JsonArray getStep4Answer() {
            JsonArray answer = new JsonArray();
            JsonObject item1 = getItemAnswer("103", null, seasonCheckboxLayout);
            answer.add(item1);
            JsonObject item2 = getItemAnswer("104", null, canbieCheckboxLayout);
            answer.add(item2);
            JsonObject item3 = getItemAnswer("1", penrenTextView, penrenLayout);
            answer.add(item3);
            JsonObject item4 = getItemAnswer("2", kouweiTextView, kouweiLayout);
            answer.add(item4);
            JsonObject item5 = getItemAnswer("3", shezheTextView, shezheLayout);
            answer.add(item5);
            JsonObject item6 = getItemAnswer("4", xingzhuangTextView, xingzhuangLayout);
            answer.add(item6);
            JsonObject item7 = getItemAnswer("5", lenrenTextView, lenrenLayout);
            answer.add(item7);
            return answer;
        }

        /**
         * Builds one saved value; itemCode comes from the tag of layoutView, so every layout
         * passed here must carry a tag. For the checkbox groups proCode is ";" followed by the
         * checked codes joined with commas, e.g. boxes 2 and 5 checked give ";2,5" and none
         * checked gives ";". For the other rows it is the TextView's tag, or empty when nothing
         * was picked.
         */
        private JsonObject getItemAnswer(String itemcode, TextView chooseTextView, ViewGroup layoutView) {
            String foodCode = gCode;
            String itemCode = layoutView.getTag().toString();
            String proCode = "";
            if ("104".equals(itemcode) || "103".equals(itemcode)) {
                proCode = "" + ";";
                int childCount = layoutView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // The cast holds because render adds only CheckBoxes to these two layouts.
                    CheckBox childAt = (CheckBox) layoutView.getChildAt(i);
                    if (childAt.isChecked()) {
                        proCode += (childAt.getTag()) + ",";
                    }
                }
                if (proCode.endsWith(",")) {
                    proCode = proCode.substring(0, proCode.length() - 1);
                }
            } else {
                proCode = chooseTextView.getTag() == null ? "" : chooseTextView.getTag().toString();
            }

            JsonObject object = new JsonObject();
            object.addProperty("foodCode", foodCode);
            object.addProperty("itemCode", itemCode);
            object.addProperty("proCode", proCode);

            return object;
        }
    }

    class Step04Answer {
        // 旧数据的 SHA-256 摘要
        String oldAnswerMd5;
    }

    // step 02 view holder
    class Step02ViewHolder {

        /**
         * The five ingredient groups each have a row list and an add icon. The add icons differ
         * only in the matCompTp code they pass to the food picker, "001" to "005", and render
         * places each fdsBom row in the list whose icon sends the same code.
         */
        @BindView(R.id.zhuliao_layout)
        LinearLayout zhuliaoLinearLayout;

        @BindView(R.id.zhuliao_add_image_view)
        ImageView zhuliaoAddImageView;

        @BindView(R.id.tiaoliao_layout)
        LinearLayout tiaoliaoLinearLayout;

        @BindView(R.id.tiaoliao_add_image_view)
        ImageView tiaoliaoAddImageView;

        @BindView(R.id.fhlb_layout)
        LinearLayout fhlbLinearLayout;

        @BindView(R.id.fhlb_add_image_view)
        ImageView fhlbAddImageView;

        @BindView(R.id.fuliao_layout)
        LinearLayout fuliaoLinearLayout;

        @BindView(R.id.fuliao_add_image_view)
        ImageView fuliaoAddImageView;

        @BindView(R.id.syy_layout)
        LinearLayout syyLinearLayout;

        @BindView(R.id.syy_add_image_view)
        ImageView syyAddImageView;

        /**
         * The two radios act as one choice between groups "003" and "004": only the checked group
         * counts toward the total, and saveStep2Answer marks its rows with isDefault 1.
         */
        @BindView(R.id.tiaoliaoRadio)
        RadioButton tiaoliaoRadio;

        @BindView(R.id.fhlbRadio)
        RadioButton fhlbRadio;

        /**
         * Panel-wide units: txt01 shows unit01Value divided by unit02Value and txt02 shows
         * totalPrice divided by unit02Value, each followed by the unit names.
         */
        @BindView(R.id.unit01_image_view)
        ImageView unit01ImageView;

        @BindView(R.id.unit01_edit_text)
        EditText unit01EditText;

        @BindView(R.id.unit01_text_view)
        TextView unit01TextView;

        @BindView(R.id.unit02_image_view)
        ImageView unit02ImageView;

        @BindView(R.id.unit02_edit_text)
        EditText unit02EditText;

        @BindView(R.id.unit02_text_view)
        TextView unit02TextView;

        @BindView(R.id.txt01_text_view)
        TextView txt01TextView;

        @BindView(R.id.txt02_text_view)
        TextView txt02TextView;

        @BindView(R.id.total_price_text_view)
        TextView totalPriceTextView;


        public Step02ViewHolder(View view) {
            ButterKnife.bind(this, view);

            setAction();
        }

        private void setAction() {
            // Each add icon first requires a kind, then opens the food picker with kind,
            // department, group code, dish code and both step-one units; the picks return through
            // SelectedGoodEvent.
            zhuliaoAddImageView.setOnClickListener(view -> {

                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/select/foods")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .withString("matCompTp", "001")
                        .withString("gcode", gCode)
                        .withString("fdunit", mStep01Answer.unitICode)
                        .withString("avgunit", mStep01Answer.unitWeightCode)
                        .navigation();
            });

            // Each radio's listener sets the other to the opposite state. Checking tiaoliaoRadio
            // unchecks fhlbRadio, whose listener then sets tiaoliaoRadio true again; that call
            // changes nothing and fires no event, so the chain stops. Once either radio changes,
            // one of the two is left checked, and the total is recalculated each time.
            tiaoliaoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        fhlbRadio.setChecked(false);
                    } else {
                        fhlbRadio.setChecked(true);
                    }
                    changeTotalPrice();
                }
            });
            fhlbRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tiaoliaoRadio.setChecked(false);
                    } else {
                        tiaoliaoRadio.setChecked(true);
                    }
                    changeTotalPrice();
                }
            });

            fuliaoAddImageView.setOnClickListener(view -> {
                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/select/foods")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .withString("matCompTp", "002")
                        .withString("gcode", gCode)
                        .withString("fdunit", mStep01Answer.unitICode)
                        .withString("avgunit", mStep01Answer.unitWeightCode)
                        .navigation();
            });
            tiaoliaoAddImageView.setOnClickListener(view -> {

                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/select/foods")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .withString("matCompTp", "003")
                        .withString("gcode", gCode)
                        .withString("fdunit", mStep01Answer.unitICode)
                        .withString("avgunit", mStep01Answer.unitWeightCode)
                        .navigation();
            });
            fhlbAddImageView.setOnClickListener(view -> {

                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/select/foods")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .withString("matCompTp", "004")
                        .withString("gcode", gCode)
                        .withString("fdunit", mStep01Answer.unitICode)
                        .withString("avgunit", mStep01Answer.unitWeightCode)
                        .navigation();
            });
            syyAddImageView.setOnClickListener(view -> {

                if (Strings.isNullOrEmpty(mStep01Answer.kindCode)) {
                    showInfoMsg("请先选择属性");
                    return;
                }

                ARouter.getInstance().build("/goods/select/foods")
                        .withString("kind", mStep01Answer.kindCode)
                        .withString("clnCode", mStep01Answer.clnCode)
                        .withString("matCompTp", "005")
                        .withString("gcode", gCode)
                        .withString("fdunit", mStep01Answer.unitICode)
                        .withString("avgunit", mStep01Answer.unitWeightCode)
                        .navigation();
            });
            // Updates the ratio lines only when both values parse as numbers and the divisor is
            // not zero. This watcher writes the raw quotients, without rounding or unit names.
            unit01EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mStep02Answer.unit01Value = s.toString();
                    if (NumberUtils.isCreatable(mStep02Answer.unit01Value) && NumberUtils.isCreatable(mStep02Answer.unit02Value) && (Double.parseDouble(mStep02Answer.unit02Value) != 0)) {
                        txt01TextView.setText(""+(Double.parseDouble(mStep02Answer.unit01Value) / Double.parseDouble(mStep02Answer.unit02Value)));
                        txt02TextView.setText(""+(mStep02Answer.totalPrice / Double.parseDouble(mStep02Answer.unit02Value)));
                    }
                }
            });
            // Same check as above; this one appends the unit names, still without rounding, e.g.
            // 500 and 10 give "50.0" followed by unit01Desc.
            unit02EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mStep02Answer.unit02Value = s.toString();
                    if (NumberUtils.isCreatable(mStep02Answer.unit01Value) && NumberUtils.isCreatable(mStep02Answer.unit02Value) && (Double.parseDouble(mStep02Answer.unit02Value) != 0)) {
                        txt01TextView.setText((Double.parseDouble(mStep02Answer.unit01Value) / Double.parseDouble(mStep02Answer.unit02Value)) + mStep02Answer.unit01Desc + "重/" + mStep02Answer.unit02Desc);
                        txt02TextView.setText((mStep02Answer.totalPrice / Double.parseDouble(mStep02Answer.unit02Value)) + "元/" + mStep02Answer.unit02Desc);
                    }
                }
            });

            unit01TextView.setOnClickListener(view -> {
                showSimpleBottomSheetList(5);
            });
            unit01ImageView.setOnClickListener(view -> {
                showSimpleBottomSheetList(5);
            });

            unit02TextView.setOnClickListener(view -> {
                showSimpleBottomSheetList(6);
            });
            unit02ImageView.setOnClickListener(view -> {
                showSimpleBottomSheetList(6);
            });
        }

        /**
         * Rebuilds all five group lists from fdsBom, one Step02ItemViewHolder per row carrying its
         * fdsBom index, with a divider before each row. A row whose matCompTp matches none of the
         * five codes is built but not added. It then recalculates the total and restores the unit
         * fields and the ratio lines with two decimals.
         */
        public void render() {
            zhuliaoLinearLayout.removeAllViews();
            fuliaoLinearLayout.removeAllViews();
            tiaoliaoLinearLayout.removeAllViews();
            fhlbLinearLayout.removeAllViews();
            syyLinearLayout.removeAllViews();
            int size = fdsBom.size();
            for (int i = 0; i < size; i++) {

                JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(i));
                String matCompTp = JsonUtils.jsonElementToString(bom.get("matCompTp"));
                String mName = JsonUtils.jsonElementToString(bom.get("mName"));
                String amount = JsonUtils.jsonElementToString(bom.get("amount"));
                double mcost = JsonUtils.jsonElementToDouble(bom.get("mcost"));

                View view = getLayoutInflater().inflate(R.layout.step2_item, null);
                // A new divider view per row, since a view can have only one parent.
                View divider = new View(getBaseContext());
                divider.setBackgroundResource(R.drawable.qmui_divider);
                FrameLayout.LayoutParams dividerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));

                Step02ItemViewHolder step02ItemViewHolder = new Step02ItemViewHolder(view);
                step02ItemViewHolder.render(bom, i);

                if (matCompTp.equals("001")) {
                    zhuliaoLinearLayout.addView(divider, dividerLayoutParams);
                    zhuliaoLinearLayout.addView(view, layoutParams);
                } else if (matCompTp.equals("002")) {
                    fuliaoLinearLayout.addView(divider, dividerLayoutParams);
                    fuliaoLinearLayout.addView(view, layoutParams);
                } else if (matCompTp.equals("003")) {

                    // isDefault of each "003" row sets tiaoliaoRadio and the "004" rows below set
                    // fhlbRadio; since each change flips the other radio, later rows in fdsBom can
                    // override the choice made by earlier ones.
                    int isDefault = JsonUtils.jsonElementToInteger(bom.get("isDefault"));
                    if (isDefault == 1) {
                        tiaoliaoRadio.setChecked(true);
                    } else {
                        tiaoliaoRadio.setChecked(false);
                    }
                    tiaoliaoLinearLayout.addView(divider, dividerLayoutParams);
                    tiaoliaoLinearLayout.addView(view, layoutParams);
                } else if (matCompTp.equals("004")) {
                    int isDefault = JsonUtils.jsonElementToInteger(bom.get("isDefault"));
                    if (isDefault == 1) {
                        fhlbRadio.setChecked(true);
                    } else {
                        fhlbRadio.setChecked(false);
                    }
                    fhlbLinearLayout.addView(divider, dividerLayoutParams);
                    fhlbLinearLayout.addView(view, layoutParams);
                } else if (matCompTp.equals("005")) {
                    syyLinearLayout.addView(divider, dividerLayoutParams);
                    syyLinearLayout.addView(view, layoutParams);
                }
            }

            changeTotalPrice();
            unit01TextView.setText(mStep02Answer.unit01Desc);
            unit02TextView.setText(mStep02Answer.unit02Desc);

            // Setting the EditTexts fires their watchers, which store the same text back into
            // mStep02Answer.
            unit01EditText.setText(mStep02Answer.unit01Value);
            unit02EditText.setText(mStep02Answer.unit02Value);

            if (NumberUtils.isCreatable(mStep02Answer.unit01Value)
                    && NumberUtils.isCreatable(mStep02Answer.unit02Value)
                    && (Double.parseDouble(mStep02Answer.unit02Value) != 0)) {
                txt01TextView.setText(new DecimalFormat("0.00").format(Double.parseDouble(mStep02Answer.unit01Value) / Double.parseDouble(mStep02Answer
                        .unit02Value)) + mStep02Answer.unit01Desc + "/"+ mStep02Answer.unit02Desc);
                txt02TextView.setText(new DecimalFormat("0.00").format(mStep02Answer.totalPrice / Double.parseDouble(mStep02Answer.unit02Value)) + "元/" + mStep02Answer.unit02Desc);
            }

        }

        /**
         * Sums mcost * amount over fdsBom, counting "003" rows only while tiaoliaoRadio is checked
         * and "004" rows only while fhlbRadio is checked. Example: a "001" row 2.5 * 4 = 10, a
         * "003" row 1 * 3 = 3 and a "004" row 2 * 2 = 4 with tiaoliaoRadio checked total 13.00;
         * with unit values 500 and 10, txt01 then shows 50.00 and txt02 1.30.
         */
        public void changeTotalPrice() {
            double totalPrice = 0;
            int size = fdsBom.size();
            for (int i = 0; i < size; i++) {
                JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(i));
                double mcost = JsonUtils.jsonElementToDouble(bom.get("mcost"));
                double amount = JsonUtils.jsonElementToDouble(bom.get("amount"));
                String matCompTp = JsonUtils.jsonElementToString(bom.get("matCompTp"));
                if (matCompTp.equals("003")) {
                    if (tiaoliaoRadio.isChecked()) {
                        totalPrice += mcost * amount;
                    }
                } else if (matCompTp.equals("004")) {
                    if (fhlbRadio.isChecked()) {
                        totalPrice += mcost * amount;
                    }
                } else  {
                    totalPrice += mcost * amount;
                }
            }
            // Stored for the unit watchers, which divide it by unit02Value.
            mStep02Answer.totalPrice = totalPrice;
            totalPriceTextView.setText("投料总金额:" + new DecimalFormat("0.00").format(totalPrice) + "元");

            if (NumberUtils.isCreatable(mStep02Answer.unit01Value)
                    && NumberUtils.isCreatable(mStep02Answer.unit02Value)
                    && (Double.parseDouble(mStep02Answer.unit02Value) != 0)) {
                txt01TextView.setText(new DecimalFormat("0.00").format(Double.parseDouble(mStep02Answer.unit01Value) / Double.parseDouble(mStep02Answer.unit02Value))
                        + mStep02Answer.unit01Desc + "/"+ mStep02Answer.unit02Desc);
                txt02TextView.setText(new DecimalFormat("0.00").format(mStep02Answer.totalPrice / Double.parseDouble(mStep02Answer.unit02Value)) + "元/" + mStep02Answer.unit02Desc);
            }
        }

        public void renderUnitTextView() {
            unit01TextView.setText(mStep02Answer.unit01Desc);
            unit02TextView.setText(mStep02Answer.unit02Desc);
        }
    }

    /**
     * One ingredient row. The row's fdsBom index is kept as the tag of delTextView, set at the end
     * of render, and every handler parses it to find the row it edits.
     */
    class Step02ItemViewHolder {
        @BindView(R.id.del_text_view)
        TextView delTextView;

        @BindView(R.id.save_text_view)
        TextView saveTextView;

        @BindView(R.id.price_text_view)
        TextView priceTextView;

        @BindView(R.id.cancel_text_view)
        TextView cancelTextView;

        @BindView(R.id.update_text_view)
        TextView updateTextView;

        @BindView(R.id.name_text_view)
        TextView nameTextView;

        @BindView(R.id.unit_num_text_view)
        TextView unitNumTextView;

        @BindView(R.id.unit_num_edit_text)
        EditText unitNumEditText;

        @BindView(R.id.do_type_text_view)
        TextView doTypeTextView;

        @BindView(R.id.unit_text_view)
        TextView unitTextView;

        @BindView(R.id.unit_arrow_image_view)
        ImageView unitArrowImageView;

        @BindView(R.id.do_type_arrow_image_view)
        ImageView doTypeArrowImageView;

        @BindView(R.id.ccl_edit_text)
        EditText cclEditText;

        @BindView(R.id.note_edit_text)
        EditText noteEditText;

        @BindView(R.id.summary_text_view)
        TextView summaryTextView;

        final AddGoodsActivity activity = AddGoodsActivity.this;

        public Step02ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
        }

        private void setAction() {
            updateTextView.setOnClickListener((view) -> {
            });

            cancelTextView.setOnClickListener((view) -> {
            });
            // Writes the typed amount as text without a numeric check, replacing the value the
            // amount watcher stored, and copies it into the display label.
            saveTextView.setOnClickListener(view -> {
                int position = Integer.parseInt(delTextView.getTag().toString());
                JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                String ulamount  = unitNumEditText.getText().toString();
                bom.addProperty("amount", ulamount);
                unitNumTextView.setText(ulamount);
            });

            // Delete asks for confirmation, then removes the row on the server by foodCode and
            // mCode; fdsBom drops it only after the server agrees.
            delTextView.setOnClickListener((view)  ->  {

                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("是否删除？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The index is read again from the tag when the user confirms.
                        int position = Integer.parseInt(delTextView.getTag().toString()) ;
                        JsonObject item = (JsonObject) fdsBom.get(position);
                        String foodCode = JsonUtils.jsonElementToString(item.get("foodCode"));
                        String mCode = JsonUtils.jsonElementToString(item.get("mCode"));
                        delFoodMtCompose(position, foodCode, mCode);
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog).show();
            });
            // The unit and handling pickers first store this row as selectedFoodJsonObject, which
            // the sheet's click handler then edits.
            unitTextView.setOnClickListener(view ->  {
                int position = Integer.parseInt(delTextView.getTag().toString()) ;
                selectedFoodJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                showSimpleBottomSheetList(3);
            });
            unitArrowImageView.setOnClickListener(view -> {
                int position = Integer.parseInt(delTextView.getTag().toString()) ;
                selectedFoodJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                showSimpleBottomSheetList(3);
            });

            doTypeTextView.setOnClickListener(view -> {
                int position = Integer.parseInt(delTextView.getTag().toString()) ;
                selectedFoodJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                showSimpleBottomSheetList(4);
            });

            doTypeArrowImageView.setOnClickListener(view -> {
                int position = Integer.parseInt(delTextView.getTag().toString()) ;
                selectedFoodJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                showSimpleBottomSheetList(4);
            });


            unitNumEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // render sets the texts before the tag, so on a new row the setText calls in
                    // render reach these watchers while the tag is still null and nothing is
                    // written back.
                    if (delTextView.getTag() == null) {
                        return;
                    }
                    String text = s.toString();
                    int parseInt = Integer.parseInt(delTextView.getTag().toString()) ;
                    JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(parseInt));
                    double mcost = JsonUtils.jsonElementToDouble(bom.get("mcost"));

                    // Empty or non-numeric input is stored as "0": "abc" stores "0" with a summary
                    // of 0.00, while "2.5" with mcost 4 gives 10.00. The panel total is refreshed
                    // after each change.
                    if (Strings.isNullOrEmpty(text) || !NumberUtils.isCreatable(text)) {
                        text = "0";
                    }
                    bom.addProperty("amount", text);
                    summaryTextView.setText(""+new DecimalFormat("0.00").format(Double.parseDouble(text) * mcost));
                    mStep02ViewHolder.changeTotalPrice();
                }
            });

            cclEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (delTextView.getTag() == null) {
                        return;
                    }
                    String text = s.toString();
                    int parseInt = Integer.parseInt(delTextView.getTag().toString());
                    JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(parseInt));
                    // Same fallback to "0" for succRate.
                    if (Strings.isNullOrEmpty(text) || !NumberUtils.isCreatable(text)) {
                        text = "0";
                    }
                    bom.addProperty("succRate", text);
                }
            });

            // Note text goes into the row's note on every change, with no checks.
            noteEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (delTextView.getTag() == null) {
                        return;
                    }
                    int parseInt = Integer.parseInt(delTextView.getTag().toString());
                    JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(parseInt));
                    bom.addProperty("note", s.toString());
                }
            });

            noteEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (delTextView.getTag() == null) {
                        return;
                    }
                    int parseInt = Integer.parseInt(delTextView.getTag().toString()) ;
                    JsonObject bom = JsonUtils.jsonElementToJsonObject(fdsBom.get(parseInt));
                    bom.addProperty("note", s.toString());
                }
            });
        }

        /**
         * Shows the row and its cost: the price as mcost per unitDes, and the summary as amount *
         * mcost with two decimals, e.g. amount 3 and mcost 1.5 give 4.50. An empty doTypeDes shows
         * a placeholder label.
         */
        public void render(JsonObject item, int position) {
            String mName = JsonUtils.jsonElementToString(item.get("mName"));
            String id = JsonUtils.jsonElementToString(item.get("id"));
            double amount = JsonUtils.jsonElementToDouble(item.get("amount"));
            String unitDes = JsonUtils.jsonElementToString(item.get("unitDes"));
            String fdUnitDes = JsonUtils.jsonElementToString(item.get("fdUnitDes"));
            String doTypeDes = JsonUtils.jsonElementToString(item.get("doTypeDes"));
            doTypeDes = Strings.isNullOrEmpty(doTypeDes) ? "切配方法" : doTypeDes;
            String succRate = JsonUtils.jsonElementToString(item.get("succRate"));
            String note = JsonUtils.jsonElementToString(item.get("note"));
            double mcost = JsonUtils.jsonElementToDouble(item.get("mcost"));

            priceTextView.setText("(" + mcost + "元/" + unitDes +")");
            nameTextView.setText(mName);
            unitNumTextView.setText("" + amount);
            unitNumEditText.setText("" + amount);
            unitTextView.setText(unitDes);
            doTypeTextView.setText(doTypeDes);
            cclEditText.setText(succRate);
            noteEditText.setText(note);
            summaryTextView.setText(""+new DecimalFormat("0.00").format(amount * mcost));
            // Tag last, after every setText above, so the watchers stay idle during the first
            // fill.
            delTextView.setTag(position);
        }
    }

    /**
     * delFoodMtCompose
     * @param position index in fdsBom
     * @param foodCode food code
     * @param mCode mCode
     */
    public void delFoodMtCompose(int position, String foodCode, String mCode) {
        // position must still point at the same row when the server answers, since the row is
        // removed by index; render then gives every remaining row its new index.
        showLoadingMsg("正在删除...");
        GoodsService.getInstance().deleteFoodMtComposByCode(foodCode, mCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                fdsBom.remove(position);
                showSuccessMsg("删除成功");
                mStep02ViewHolder.render();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Leaves the cooking-step panel. The shared note is first copied into every step, even when a
     * check below stops the save. It refuses while a saved step's edit form is open or the add
     * form is showing, moves on without a call when there are no steps, and otherwise sends
     * goodCooks with the image map and advances on success.
     */
    private void saveStep3Answer() {
        for (JsonElement fds:goodCooks) {
            JsonObject object = JsonUtils.jsonElementToJsonObject(fds);
            object.addProperty("stepnote", mStep03ViewHolder.gyEditText.getText().toString());
        }

        if (mStep03Answer.edit) {
            showFailMsg("请保存步骤");
            return;
        }

        String oldAnswerMd5 = Hashing.sha256()
                .hashString(goodCooks.toString(), Charsets.UTF_8).toString();

        // The add button is hidden while the add form is open, so a hidden button means a typed
        // step has not been added yet.
        if (!mStep03ViewHolder.addStepButton.isShown()) {
            showFailMsg("请保存已填写步骤");
            return;
        }

        // Nothing to send: an empty list skips the server call and moves to the next panel.
        if (goodCooks.size() == 0) {
            stepIndex++;
            buttonRender();
            return;
        }

        showLoadingMsg("发送数据中");


        if (goodCooks.size() == 0) {
            showFailMsg("请添加制作步骤");
            return;
        }
        // Images go as the map keyed by goodCooks index, which is why new steps and edits keep
        // that index as the key.
        GoodsService.getInstance().addGoodCooks(goodCooks, gCode, mStep03Answer.imgurlmore).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                JsonArray newGoodCooks = JsonUtils.jsonElementToArray(data.get("goodCooks"));
                // 清空旧数据
                while (goodCooks.size() > 0) {
                    goodCooks.remove(goodCooks.size() -1);
                }
                goodCooks.addAll(newGoodCooks);


                dismissTipDialog();
                stepIndex++;
                buttonRender();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Saves the ingredient list. With no unit values typed and no rows it just advances. Otherwise
     * both unit values are required, and every row is sent with lower-case keys plus the
     * panel-wide values and units copied onto it.
     */
    private void saveStep2Answer() {

            // 不填写提交，直接下一步
        if (StringUtils.isEmpty(mStep02Answer.unit01Value)
                    && StringUtils.isEmpty(mStep02Answer.unit02Value)
                    && fdsBom.size() == 0) {
            stepIndex++;
            buttonRender();
            return;
        }

        // With any data present, both unit values must be filled before anything is sent.
        if (StringUtils.isEmpty(mStep02Answer.unit01Value)) {
            showFailMsg("请填写成品重量");
            return;
        }

        if (StringUtils.isEmpty(mStep02Answer.unit02Value)) {
            showFailMsg("请填写打菜份数");
            return;
        }

        // The request holds new objects with lower-case keys; fdsBom itself keeps its camel-case
        // keys for display.
        JsonArray myFdsBom = new JsonArray();
        for (JsonElement item : fdsBom) {
            JsonObject object = (JsonObject) item;
            JsonObject newItem = new JsonObject();
            String foodCode = JsonUtils.jsonElementToString(object.get("foodCode"));
            String mCode = JsonUtils.jsonElementToString(object.get("mCode"));
            String unit = JsonUtils.jsonElementToString(object.get("unit"));
            String amount = JsonUtils.jsonElementToString(object.get("amount"));
            String note = JsonUtils.jsonElementToString(object.get("note"));
            String doTypeCode = JsonUtils.jsonElementToString(object.get("doTypeCode"));
            String matCompTp = JsonUtils.jsonElementToString(object.get("matCompTp"));
            String fdUnit = JsonUtils.jsonElementToString(object.get("fdUnit"));
            String avgUnit = JsonUtils.jsonElementToString(object.get("avgUnit"));
            String succRate = JsonUtils.jsonElementToString(object.get("succRate"));

            newItem.addProperty("foodcode", foodCode);
            newItem.addProperty("mcode", mCode);
            newItem.addProperty("unit", unit);
            newItem.addProperty("amount", amount);
            newItem.addProperty("zhishu", 0);
            newItem.addProperty("note", note);
            newItem.addProperty("dotypecode", doTypeCode);
            newItem.addProperty("matcomptp", matCompTp);
            newItem.addProperty("succrate", succRate);
            newItem.addProperty("fdamount", mStep02Answer.unit01Value);
            newItem.addProperty("fdunit", mStep02Answer.unit01);
            newItem.addProperty("avgamount", mStep02Answer.unit02Value);
            newItem.addProperty("avgunit", mStep02Answer.unit02);

            // isDefault follows the radio choice: with tiaoliaoRadio checked, "003" rows send 1
            // and "004" rows 0, otherwise the reverse; rows of the other groups send 0.
            if ("003".equals(matCompTp)) {
                if (mStep02ViewHolder.tiaoliaoRadio.isChecked()) {
                    newItem.addProperty("isDefault", 1);
                } else {
                    newItem.addProperty("isDefault", 0);
                }
            } else if ("004".equals(matCompTp)) {
                if (mStep02ViewHolder.tiaoliaoRadio.isChecked()) {
                    newItem.addProperty("isDefault", 0);
                } else {
                    newItem.addProperty("isDefault", 1);
                }
            } else {
                newItem.addProperty("isDefault", 0);
            }

            myFdsBom.add(newItem);
        }

        Log.i("array", myFdsBom.toString());
        showLoadingMsg("正在更新...");
        GoodsService.getInstance().updateFoodMtComposeByCodeSelective(myFdsBom).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                mStep02ViewHolder.render();
                showToastMsg("更新成功");
                stepIndex++;
                buttonRender();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Uploads every entry of imgurlmore and replaces the list with the server's files array. A
     * dish of kind "4" then asks for one of two menu items and passes its index, 0 or 1, to
     * addFood; any other kind calls addFood(1), the same value as the second item.
     */
    private void saveStep1Image() {
        showLoadingMsg("上传图片中");
        GoodsService.getInstance().uploadFile(getUploadImage()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                JsonArray files = JsonUtils.jsonElementToArray(data.get("files"));
                mStep01Answer.imgurlmore.clear();
                for (JsonElement jsonElement : files) {
                    mStep01Answer.imgurlmore.add(JsonUtils.jsonElementToString(jsonElement));
                }

                if ("4".equals(mStep01Answer.kindCode)) {
                    String[] items = new String[]{"正式发布", "存为草稿"};
                    new QMUIDialog.MenuDialogBuilder(self)
                            .addItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addFood(which);
                                    dialog.dismiss();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                } else {
                    addFood(1);
                }
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    private List<MediaBean> mediaBeanList = null;
    /**
     * Returns mStep01Answer.imgurlmore itself, the list the upload's success handler clears and
     * refills.
     */
    private List<String> getUploadImage() {
        return mStep01Answer.imgurlmore;
    }

    /**
     * Validation runs first and the image upload then chains into addFood, so nothing is sent when
     * a required field is missing.
     */
    private void saveStep1Answer() {
        if (validateStep1Answer()) {
            saveStep1Image();
        }
    }

    /**
     * Takes the server's gcode as gCode. For kind "4", this save finishes the wizard with that
     * dish's preview; for other kinds, the code serves the later steps and it moves to step 2.
     */
    private void addFood(int type) {
        JsonObject step1Answer = getStep1Answer();
        showLoadingMsg("保存数据中");
        GoodsService.getInstance().addFood(step1Answer, type).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                if ("4".equals(mStep01Answer.kindCode)) {
                    showSuccessMsg("数据保存成功");
                    gCode = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(data.get("good")).get("gcode"));

                    // Opens the preview only when from is null or empty; the activity closes
                    // either way.
                    if (Strings.isNullOrEmpty(from)) {
                        ARouter.getInstance().build("/goods/preview").withString("gCode", gCode).navigation();
                    }
                    finish();

                } else {
                    JsonObject good = JsonUtils.jsonElementToJsonObject(data.get("good"));
                    // Keeping id and gcode in the answer makes a later save of step one send them
                    // through getStep1Answer.
                    mStep01Answer.id = JsonUtils.jsonElementToLong(good.get("id"));
                    mStep01Answer.gcode = JsonUtils.jsonElementToString(good.get("gcode"));
                    gCode = mStep01Answer.gcode;
                    showSuccessMsg("数据保存成功");
                    stepIndex++;
                    buttonRender();
                }
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Marks the answer invalid when any proCode is empty. The checkbox groups always yield at
     * least ";", so only an unpicked single-choice row can do so. The chosen menu index is sent as
     * isDraft together with that flag, and the save is sent whether or not it is valid.
     */
    private void saveStep4Answer() {
        JsonArray step4Answer = mStep04ViewHolder.getStep4Answer();

        // Kept in an array because the loop changes it while the anonymous listener needs an
        // effectively final reference.
        boolean[] valid = {true};
        int size = step4Answer.size();
        for (int i = 0; i < size; i++) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(step4Answer.get(i));
            String procode = JsonUtils.jsonElementToString(jsonObject.get("proCode"));
            if (Strings.isNullOrEmpty(procode)) {
                valid[0] = false;
                break;
            }
        }

        String[] items = new String[]{"正式发布", "存为草稿"};
        new QMUIDialog.MenuDialogBuilder(self)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveFoodProps(step4Answer, which, valid[0]);
                        dialog.dismiss();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Ends the flow on success: opens the preview when from is empty, then closes the activity.
     */
    private void saveFoodProps(JsonArray params, int isDraft, boolean valid) {
        showLoadingMsg("保存数据中...");
        GoodsService.getInstance().saveFoodProps(params, isDraft, valid).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                showSuccessMsg("数据保存成功");
                if (Strings.isNullOrEmpty(from)) {
                    ARouter.getInstance().build("/goods/preview").withString("gCode", gCode).navigation();
                }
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
     * Builds the step-one payload from the answer picks and the current EditText contents, under
     * lower-case server keys. Images are joined with ";" and the first also goes to imgurl:
     * ["a.jpg", "b.jpg"] gives imgurlmore "a.jpg;b.jpg" and imgurl "a.jpg", and no images send
     * both as empty strings. For a new dish id and gcode are unset until addFood stores the
     * server's values.
     */
    @NonNull
    private JsonObject getStep1Answer() {
        String clnCode = mStep01Answer.clnCode;
        String gName = mStep01ViewHolder.gNameEditText.getText().toString();
        String autherCode = mStep01ViewHolder.autherCodeEditText.getText().toString();
        String kindCode = mStep01Answer.kindCode;
        String gtpCode = mStep01Answer.gtpCode;
        String unitWeight = mStep01ViewHolder.numEditText.getText().toString();
        String unitWeightCode = mStep01Answer.unitWeightCode;
        String unitICode = mStep01Answer.unitICode;
        String standard = mStep01ViewHolder.standardEditText.getText().toString();
        String priceI = mStep01ViewHolder.priceIEditText.getText().toString();
        String cost = mStep01ViewHolder.costEditText.getText().toString();
        String incomeRate = mStep01ViewHolder.incomeRateEditText.getText().toString();
        String barCode = mStep01ViewHolder.barCodeEditText.getText().toString();
        String note1 = mStep01ViewHolder.note1EditText.getText().toString();
        String mbatchQty = mStep01ViewHolder.mbatchQtyEditText.getText().toString();
        int starvalue = mStep01Answer.starvalue;
        boolean isZX = mStep01ViewHolder.zxcRadioButton.isChecked();
        boolean isZZC = mStep01ViewHolder.zzcRadioButton.isChecked();

        JsonObject step1Answer = new JsonObject();
        step1Answer.addProperty("gname", gName);
        step1Answer.addProperty("mbatchqty", mbatchQty);
        step1Answer.addProperty("clerk", clnCode);
        step1Answer.addProperty("authercode", autherCode);
        step1Answer.addProperty("kind", kindCode);
        step1Answer.addProperty("starvalue", starvalue);
        step1Answer.addProperty("gtpcode", gtpCode);
        step1Answer.addProperty("unitweight", unitWeight);
        step1Answer.addProperty("weightunit", unitWeightCode);
        step1Answer.addProperty("uniti", unitICode);
        step1Answer.addProperty("standard", standard);
        step1Answer.addProperty("pricei", priceI);
        step1Answer.addProperty("cost", cost);
        step1Answer.addProperty("incomerate", incomeRate);
        step1Answer.addProperty("barcode", barCode);
        step1Answer.addProperty("note1", note1);
        step1Answer.addProperty("iszx", isZX);
        step1Answer.addProperty("iszzc", isZZC);
        step1Answer.addProperty("id", mStep01Answer.id);
        step1Answer.addProperty("gcode", mStep01Answer.gcode);

        if (mStep01Answer.imgurlmore != null && mStep01Answer.imgurlmore.size() > 0) {
            String join = StringUtils.join(mStep01Answer.imgurlmore, ";");
            step1Answer.addProperty("imgurlmore", join);
            step1Answer.addProperty("imgurl", mStep01Answer.imgurlmore.get(0));
        } else {
            step1Answer.addProperty("imgurlmore", "");
            step1Answer.addProperty("imgurl", "");
        }
        return step1Answer;
    }

    /**
     * Only the name, kind and category are required, checked in that order; the first missing one
     * shows its message and stops the save.
     */
    private boolean validateStep1Answer() {
        String clnCode = mStep01Answer.clnCode;
        String gName = mStep01ViewHolder.gNameEditText.getText().toString();
        String autherCode = mStep01ViewHolder.autherCodeEditText.getText().toString();
        String kindCode = mStep01Answer.kindCode;
        String gtpCode = mStep01Answer.gtpCode;
        String unitWeight = mStep01ViewHolder.numEditText.getText().toString();
        String unitWeightCode = mStep01Answer.unitWeightCode;
        String unitICode = mStep01Answer.unitICode;
        String standard = mStep01ViewHolder.standardEditText.getText().toString();
        String priceI = mStep01ViewHolder.priceIEditText.getText().toString();
        String cost = mStep01ViewHolder.costEditText.getText().toString();
        String incomeRate = mStep01ViewHolder.incomeRateEditText.getText().toString();
        String barCode = mStep01ViewHolder.barCodeEditText.getText().toString();
        String note1 = mStep01ViewHolder.note1EditText.getText().toString();
        boolean isZX = mStep01ViewHolder.zxcRadioButton.isChecked();
        boolean isZZC = mStep01ViewHolder.zzcRadioButton.isChecked();

        if (Strings.isNullOrEmpty(gName)) {
            showFailMsg("请输入食材名称");
            return false;
        }
        if (Strings.isNullOrEmpty(kindCode)) {
            showFailMsg("请选择属性");
            return false;
        }
        if (Strings.isNullOrEmpty(gtpCode)) {
            showFailMsg("请选择类别");
            return false;
        }
        return true;
    }

    /**
     * Finds the goodPropItems entry whose code equals the argument and returns its nested
     * goodPropItems as a list. An unknown code gives an empty list, so the sheet or checkbox group
     * shows no options.
     */
    private List getGoodProps(String code) {
        int size = goodPropItems.size();
        for(int i = 0; i < size; i++) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(goodPropItems.get(i));
            String code1 = JsonUtils.jsonElementToString(jsonObject.get("code"));
            if (code1.equals(code)) {
                return JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jsonObject.get("goodPropItems")));
            }
        }
        return new ArrayList();
    }

    private boolean nextValidate() {
        return true;
    }

    /**
     * Form state of step one that lives outside the EditTexts: codes and names picked through
     * sheets and screens, the rating, the flags, the image list and, once saved, id and gcode. The
     * text fields here only seed the EditTexts in render.
     */
    class Step01Answer {
        String clnCode;
        String clnName;
        String autherCode;
        String gname;
        String mbatchqty;
        String kindName;
        String kindCode;
        int starvalue;
        String gtpCode;
        String gtpName;
        String unitWeightCode;
        String unitWeightName;
        String unitWeight;
        String unitICode;
        String unitIName;
        String standard;
        String priceI;
        String cost;
        String incomeRate;
        String barCode;
        String note1;
        boolean isZX;
        boolean isZZC;

        Long id;
        String gcode;

        /**
         * Image paths in display order: local file paths from the gallery or names already on the
         * server.
         */
        List<String> imgurlmore = new ArrayList<>();

        // 旧数据的 SHA-256 摘要
        String oldAnswerMd5;

        /**
         * Fills the answer from goodsDetail, or only the default units when it is missing. Saved
         * units win, and empty unit codes fall back to defaultUnitI and defaultWeightUnit.
         * imgUrlMore is split on ";" and appended, e.g. "a.jpg;b.jpg" adds two paths.
         */
        public void setValue(JsonObject goodsDetail) {
            if (goodsDetail == null || goodsDetail.isJsonNull()) {
                this.unitICode = JsonUtils.jsonElementToString(defaultUnitI.get("Code"));
                this.unitIName = JsonUtils.jsonElementToString(defaultUnitI.get("CodeDesc"));
                this.unitWeightCode = JsonUtils.jsonElementToString(defaultWeightUnit.get("Code"));
                this.unitWeightName = JsonUtils.jsonElementToString(defaultWeightUnit.get("CodeDesc"));
                return;
            }

            this.kindName = JsonUtils.jsonElementToString(goodsDetail.get("kindName"));
            this.kindCode = JsonUtils.jsonElementToString(goodsDetail.get("kind"));
            this.mbatchqty =JsonUtils.jsonElementToString(goodsDetail.get("mBatchQty"));
            this.id = JsonUtils.jsonElementToLong(goodsDetail.get("id"));
            this.gcode = JsonUtils.jsonElementToString(goodsDetail.get("gCode"));
            this.gname = JsonUtils.jsonElementToString(goodsDetail.get("gName"));
            this.gtpName = JsonUtils.jsonElementToString(goodsDetail.get("gtpName"));
            this.gtpCode = JsonUtils.jsonElementToString(goodsDetail.get("gtpCode"));
            this.autherCode = JsonUtils.jsonElementToString(goodsDetail.get("autherCode"));
            this.unitWeight = JsonUtils.jsonElementToString(goodsDetail.get("unitWeight"));
            this.standard = JsonUtils.jsonElementToString(goodsDetail.get("standard"));
            this.priceI = JsonUtils.jsonElementToString(goodsDetail.get("priceI"));
            this.cost = JsonUtils.jsonElementToString(goodsDetail.get("cost"));


            this.starvalue = JsonUtils.jsonElementToInteger(goodsDetail.get("starValue"));
            this.incomeRate = JsonUtils.jsonElementToString(goodsDetail.get("incomeRate"));
            this.barCode = JsonUtils.jsonElementToString(goodsDetail.get("barCode"));
            this.note1 = JsonUtils.jsonElementToString(goodsDetail.get("note1"));

            this.unitICode = JsonUtils.jsonElementToString(goodsDetail.get("unitI"));
            this.unitIName = JsonUtils.jsonElementToString(goodsDetail.get("unitIName"));

            this.unitWeightCode = JsonUtils.jsonElementToString(goodsDetail.get("weightUnit"));
            this.unitWeightName = JsonUtils.jsonElementToString(goodsDetail.get("weightUnitName"));
            this.isZX = JsonUtils.jsonElementToBoolean(goodsDetail.get("isZX"));


            this.isZZC = JsonUtils.jsonElementToBoolean(goodsDetail.get("isZZC"));

            if (Strings.isNullOrEmpty(this.unitICode)) {
                this.unitICode = JsonUtils.jsonElementToString(defaultUnitI.get("Code"));
                this.unitIName = JsonUtils.jsonElementToString(defaultUnitI.get("CodeDesc"));
            }

            if (Strings.isNullOrEmpty(this.unitWeightCode)) {
                this.unitWeightCode = JsonUtils.jsonElementToString(defaultWeightUnit.get("Code"));
                this.unitWeightName = JsonUtils.jsonElementToString(defaultWeightUnit.get("CodeDesc"));
            }

            String imgUrlMore = JsonUtils.jsonElementToString(goodsDetail.get("imgUrlMore"));
            if (!StringUtils.isEmpty(imgUrlMore)) {
                List<String> imgurlmore = Arrays.asList(imgUrlMore.split(";")) ;
                this.imgurlmore.addAll(imgurlmore);
            }
        }
    }

    /**
     * Panel-wide state of step two: unit codes and names from the sheets, the typed values, and
     * the last total from changeTotalPrice.
     */
    class Step02Answer {
        String unit01;
        String unit01Value;
        String unit01Desc;
        String unit02;
        String unit02Value;
        String unit02Desc;
        /**
         * Null until changeTotalPrice first runs in render.
         */
        Double totalPrice;
        // 旧数据的 SHA-256 摘要
        String oldAnswerMd5;

        /**
         * The units and values come from the first fdsBom row, since saveStep2Answer writes the
         * same values onto every row. Missing units fall back to defaultWeightUnit for unit01 and
         * defaultUnitI for unit02.
         */
        public void setValue() {
            if (fdsBom.size() > 0) {
                JsonObject firstObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(0));
                String fdunitDesc = JsonUtils.jsonElementToString(firstObject.get("fdUnitDes"));
                String fdunit = JsonUtils.jsonElementToString(firstObject.get("fdUnit"));
                String fdamount = JsonUtils.jsonElementToString(firstObject.get("fdAmount"));

                this.unit01 = fdunit;
                this.unit01Desc = fdunitDesc;
                this.unit01Value = fdamount;

                String avgunit = JsonUtils.jsonElementToString(firstObject.get("avgUnit"));
                String avgunitDesc = JsonUtils.jsonElementToString(firstObject.get("avgUnitDes"));
                String avgamount = JsonUtils.jsonElementToString(firstObject.get("avgAmount"));
                this.unit02 = avgunit;
                this.unit02Desc = avgunitDesc;
                this.unit02Value = avgamount;
            }
            if (Strings.isNullOrEmpty(this.unit01)) {
                unit01 = JsonUtils.jsonElementToString(defaultWeightUnit.get("Code"));
                unit01Desc = JsonUtils.jsonElementToString(defaultWeightUnit.get("CodeDesc"));
            }
            if (Strings.isNullOrEmpty(this.unit02)) {
                unit02 = JsonUtils.jsonElementToString(defaultUnitI.get("Code"));
                unit02Desc = JsonUtils.jsonElementToString(defaultUnitI.get("CodeDesc"));
            }
        }
    }

    /**
     * State of the cooking-step panel outside goodCooks: image lists per step keyed by goodCooks
     * index as a string ("0", "1", ...), the pending images of the add form, and the edit flag.
     */
    class Step03Answer {
        Map<String,List<String>>  imgurlmore = new HashMap<>();
        /**
         * Pending images of the add form; copied into the new step's list on save and cleared when
         * the form opens, is cancelled or is saved.
         */
        List<String> currentImage = new ArrayList<>();
        String oldAnswerMd5;
        /**
         * True while a saved step's edit form is open; set and cleared by FoodStepItemViewHolder
         * and checked by saveStep3Answer.
         */
        boolean edit;

        /**
         * Images for each step are keyed by array index, split on ";". A step with no pictures
         * gets an empty list.
         */
        public void setValue(JsonArray fc) {
            int size = fc.size();

            for (int i = 0; i < size; i++) {
                JsonObject item = JsonUtils.jsonElementToJsonObject(fc.get(i));
                String id = JsonUtils.jsonElementToString(item.get("id"));
                String stepid = JsonUtils.jsonElementToString(item.get("stepid"));
                String stepdes = JsonUtils.jsonElementToString(item.get("stepdes"));
                long doneedtime = JsonUtils.jsonElementToInteger(item.get("doneedtime"));
                String stepnote = JsonUtils.jsonElementToString(item.get("stepnote"));
                String steppicurl = JsonUtils.jsonElementToString(item.get("steppicurl"));

                String key = ""+i;
                List<String> currentImage = imgurlmore.get(key);
                if (currentImage == null) {
                    currentImage = new ArrayList<>();
                    imgurlmore.put(key, currentImage);
                }
                if (!StringUtils.isEmpty(steppicurl)) {
                    currentImage.addAll(Arrays.asList(steppicurl.split(";")));
                }
            }
        }
    }
}
