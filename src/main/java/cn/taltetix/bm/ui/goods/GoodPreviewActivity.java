/*
 * Shows a read-only preview of one dish, identified by the gCode extra, across a header and four
 * swipeable tabs. onCreate builds the top bar, inflates the four tab pages, creates a holder for
 * each and attaches the pages to a ViewPager, then calls init to fetch everything through
 * GoodsService.previewAll. The success callback fills the shared JsonArrays (BOM rows, cooking
 * steps, food properties, property catalogue, meal labels), the header fields and the image strip,
 * then asks each tab holder to render. The holders therefore depend on init having filled those
 * arrays first. Tapping any thumbnail opens a full-screen viewer at that image.
 */
package cn.taltetix.bm.ui.goods;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.whinc.widget.ratingbar.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToBoolean;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToDouble;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToLong;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;
import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.Lists.newArrayList;
import static java.util.Arrays.asList;

/**
 * Reached through ARouter at /goods/preview; callers pass gCode and optionally from, and onCreate
 * reads both from the intent extras.
 */
@Route(path = "/goods/preview")
public class GoodPreviewActivity extends BaseActivity {

    JsonObject dept = new JsonObject();
    /**
     * Replaced wholesale on each successful load, unlike the arrays below, which init appends to.
     */
    JsonArray list = new JsonArray();
    /**
     * Property groups, each carrying a code and its own nested goodPropItems array of options;
     * getGoodProps searches it by code.
     */
    JsonArray goodPropItems = new JsonArray();
    /**
     * Cooking steps: init appends the server rows, Step03ViewHolder appends newly added steps, and
     * FoodStepItemViewHolder edits entries in place.
     */
    JsonArray goodCooks = new JsonArray();
    /**
     * Selected property values, one entry per itemCode with propCode and propName, read by
     * Step04ViewHolder.getGoodProp.
     */
    JsonArray foodProp = new JsonArray();
    /**
     * Bill-of-materials rows from spTempFoodsBom; Step02ViewHolder lays them out, and
     * Step02ItemViewHolder writes edited amount and note values back into them by index.
     */
    JsonArray fdsBom = new JsonArray();
    /**
     * Every meal label shown as a checkbox on the property tab; which ones are selected comes from
     * the foodProp entry with itemCode 104.
     */
    JsonArray canbiaoList = new JsonArray();
    JsonObject mData;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.dept_text_view)
    TextView deptTextView;
    @BindView(R.id.kind_text_view)
    TextView attrTextView;
    @BindView(R.id.category_text_view)
    TextView categoryTextView;
    @BindView(R.id.float_layout)
    QMUIFloatLayout floatLayout;
    @BindView(R.id.mbatchQty_text_view)
    TextView mbatchQtyTextView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.name_text_view)
    TextView gNameEditText;
    @BindView(R.id.author_text_view)
    TextView autherCodeEditText;
    @BindView(R.id.num_text_view)
    TextView numEditText;
    @BindView(R.id.standard_text_view)
    TextView standardEditText;
    @BindView(R.id.price_text_view)
    TextView priceIEditText;
    @BindView(R.id.cost_text_view)
    TextView costEditText;
    @BindView(R.id.income_rate_text_view)
    TextView incomeRateEditText;
    @BindView(R.id.bar_code_text_view)
    TextView barCodeEditText;
    @BindView(R.id.desc_text_view)
    TextView note1EditText;
    @BindView(R.id.zxc)
    RadioButton zxcRadioButton;
    @BindView(R.id.zzc)
    RadioButton zzcRadioButton;
    @BindView(R.id.radioGroup_wrap)
    View radioGroupWrap;
    NavigationTabStrip mTopNavigationTabStrip;
    View tab01;
    View tab02;
    View tab03;
    View tab04;
    /**
     * Each holder binds to one inflated page: Step02 to tab01, Step03 to tab02, Step04 to tab03
     * and Step05 to tab04; all are created in onCreate before init runs.
     */
    Step02ViewHolder mStep02ViewHolder;
    Step03ViewHolder mStep03ViewHolder;
    Step04ViewHolder mStep04ViewHolder;
    Step02Answer mStep02Answer;
    Step03Answer mStep03Answer;
    Step04Answer mStep04Answer;
    Step05ViewHolder mStep05ViewHolder;
    ViewPager mViewPager;
    /**
     * Set by init from the detail response and used both in the header weight text and in the
     * Step02 totals, so they must be assigned before mStep02ViewHolder.render runs.
     */
    String unitIName;
    String unitWeightName;
    View dividerView;
    /**
     * Filled by ARouter injection where that runs, but onCreate overwrites both fields from the
     * intent extras anyway.
     */
    @Autowired(name = "gCode")
    String gCode;
    @Autowired(name = "from")
    String from;

    /**
     * Layout for this screen; besides the views bound above it must contain nts_top, vp and
     * divider_view, which onCreate looks up by id.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_good_preview;
    }

    /**
     * Reads the extras, builds the top bar, creates the four tab pages and their holders, attaches
     * them to the pager, and calls init last, because init's callback renders through those
     * holders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("菜品预览");
        gCode = getIntent().getStringExtra("gCode");
        from = getIntent().getStringExtra("from");
        // The edit button is added only when no from extra was passed; its handler checks the edit
        // permission and otherwise routes to the add screen with this gCode and from set to
        // preview.
        if (StringUtils.isEmpty(from)) {
            mTopBar.addRightTextButton("编辑", R.id.topbar_right_about_button)
                    .setOnClickListener(view -> {
                        if (!BmApplication.isAuth("app:caipinxiangqing:bianjicaipin")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        // 编辑
                        ARouter.getInstance().build("/goods/add").withString("gCode", gCode).withString("from", "preview").navigation();
                    });
        }

        mTopBar.addLeftBackImageButton()
                .setOnClickListener(view -> finish());
        // Pages are inflated without a parent so the pager adapter can add and remove the same
        // four view instances as the user swipes.
        LayoutInflater inflater = getLayoutInflater();
        tab01 = inflater.inflate(R.layout.preview_tab_01, null);
        tab02 = inflater.inflate(R.layout.preview_tab_02, null);
        tab03 = inflater.inflate(R.layout.preview_tab_03, null);
        tab04 = inflater.inflate(R.layout.preview_tab_04, null);
        // Step03ViewHolder's constructor already calls render, which draws no rows at this point
        // because goodCooks stays empty until init's callback fills it.
        mStep02Answer = new Step02Answer();
        mStep02ViewHolder = new Step02ViewHolder(tab01);
        mStep03Answer = new Step03Answer();
        mStep03ViewHolder = new Step03ViewHolder(tab02);
        mStep04Answer = new Step04Answer();
        mStep04ViewHolder = new Step04ViewHolder(tab03);
        mStep05ViewHolder = new Step05ViewHolder(tab04);
        mViewPager = findViewById(R.id.vp);
        dividerView = findViewById(R.id.divider_view);
        // 顶部tab
        mTopNavigationTabStrip = findViewById(R.id.nts_top);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is the page view itself, so comparing the two for equality is
                // enough.
                return arg0.equals(arg1);
            }

            // Detaches the page view so the same instance can be added again later by
            // instantiateItem.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            // Returns one of the four prebuilt pages by position 0 to 3 instead of inflating a new
            // view; any other position would add a blank View.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View itemView = new View(getBaseContext());
                if (position == 0) {
                    itemView = tab01;
                } else if (position == 1) {
                    itemView = tab02;
                } else if (position == 2) {
                    itemView = tab03;
                } else if (position == 3) {
                    itemView = tab04;
                }
                container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return itemView;
            }

            // Fixed at four to match tab01 to tab04 and the tabs on the strip.
            @Override
            public int getCount() {
                return 4;
            }
        });
        // Selects the first tab, then links the strip to the pager starting at page 0.
        mTopNavigationTabStrip.setTabIndex(0, true);
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);

        // 初始化数据
        init();

    }

    /**
     * Shows a loading dialog and requests the full preview for gCode. On success it stores the
     * arrays the tab holders read, fills the header, then renders the tabs; on error it only
     * closes the dialog and shows the message, leaving the screen empty.
     */
    public void init() {
        showLoadingMsg("数据加载中");
        GoodsService.getInstance().previewAll(gCode)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        dismissTipDialog();
                        // The local dept and gCode declared here shadow the fields with the same
                        // names, so those fields keep their earlier values.
                        JsonObject goodsDetail = jsonElementToJsonObject(data.get("goodsDetail"));
                        JsonObject dept = jsonElementToJsonObject(data.get("dept"));
                        list = jsonElementToArray(data.get("list"));
                        // Apart from list, the arrays are appended to rather than replaced, so
                        // every successful load adds its rows to whatever the arrays already hold.
                        goodPropItems.addAll(jsonElementToArray(data.get("goodPropItems")));
                        goodCooks.addAll(jsonElementToArray(data.get("goodCooks")));
                        foodProp.addAll(jsonElementToArray(data.get("foodProp")));
                        fdsBom.addAll(jsonElementToArray(data.get("spTempFoodsBom")));
                        canbiaoList.addAll(jsonElementToArray(data.get("canbiaoList")));
                        JsonObject nutrition = jsonElementToJsonObject(data.get("nutrition"));
                        String kindName = jsonElementToString(goodsDetail.get("kindName"));
                        // When kind is the string 4, the tab strip, pager and divider are hidden
                        // and only the header remains; any other value shows them.
                        if ("4".equals(jsonElementToString(goodsDetail.get("kind")))) {
                            mTopNavigationTabStrip.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                            dividerView.setVisibility(View.GONE);
                        } else {
                            dividerView.setVisibility(View.VISIBLE);
                            mTopNavigationTabStrip.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.VISIBLE);
                        }
                        Long id = jsonElementToLong(goodsDetail.get("id"));
                        String gCode = jsonElementToString(goodsDetail.get("gCode"));
                        String gName = jsonElementToString(goodsDetail.get("gName"));
                        String gtpName = jsonElementToString(goodsDetail.get("gtpName"));
                        String gtpCode = jsonElementToString(goodsDetail.get("gtpCode"));
                        String autherCode = jsonElementToString(goodsDetail.get("autherCode"));
                        String unitWeight = jsonElementToString(goodsDetail.get("unitWeight"));
                        String standard = jsonElementToString(goodsDetail.get("standard"));
                        Double priceI = jsonElementToDouble(goodsDetail.get("priceI"));
                        String cost = jsonElementToString(goodsDetail.get("cost"));
                        String mBatchQty = jsonElementToString(goodsDetail.get("mBatchQty"));
                        int starValue = jsonElementToInteger(goodsDetail.get("starValue"));
                        String incomeRate = jsonElementToString(goodsDetail.get("incomeRate"));
                        String barCode = jsonElementToString(goodsDetail.get("barCode"));
                        String note1 = jsonElementToString(goodsDetail.get("note1"));
                        String unitI = jsonElementToString(goodsDetail.get("unitI"));
                        unitIName = jsonElementToString(goodsDetail.get("unitIName"));
                        String weightUnit = jsonElementToString(goodsDetail.get("weightUnit"));
                        unitWeightName = jsonElementToString(goodsDetail.get("weightUnitName"));
                        String deptCode = jsonElementToString(dept.get("code"));
                        String clnName = jsonElementToString(goodsDetail.get("clnName"));
                        boolean zxc = jsonElementToBoolean(goodsDetail.get("isZX"));
                        boolean zzc = jsonElementToBoolean(goodsDetail.get("isZZC"));
                        // The radio group appears only when at least one of isZX and isZZC is
                        // true, and each button then mirrors its own flag.
                        if ((!zxc) && (!zzc)) {
                            radioGroupWrap.setVisibility(View.GONE);
                        } else {
                            radioGroupWrap.setVisibility(View.VISIBLE);
                            zxcRadioButton.setChecked(zxc);
                            zzcRadioButton.setChecked(zzc);
                        }
                        deptTextView.setText(clnName);
                        attrTextView.setText(kindName);
                        categoryTextView.setText(gtpName);
                        // imgUrlMore is a semicolon-separated list; for example a;b yields two
                        // thumbnails tagged 0 and 1, while an empty value adds none.
                        List<String> images = new ArrayList<>();
                        String imgUrlMore = jsonElementToString(goodsDetail.get("imgUrlMore"));
                        if (!StringUtils.isEmpty(imgUrlMore)) {
                            images.addAll(Arrays.asList(imgUrlMore.split(";")));
                        }
                        int i = 0;
                        for (String imgUrl : images) {
                            View addImageView = getLayoutInflater().inflate(R.layout.image_item, null);
                            // The tag keeps the thumbnail's position so that the click handler can
                            // open the viewer at the same image.
                            addImageView.setTag(i);
                            ImageView image = addImageView.findViewById(R.id.add_image);
                            ImageView delImage = addImageView.findViewById(R.id.del_image);
                            delImage.setTag(imgUrl);
                            // The delete badge from the shared image_item layout is hidden because
                            // this screen only displays images.
                            delImage.setVisibility(View.GONE);
                            Picasso.with(self).load(ImageUtils.getImageUrl(imgUrl))
                                    .into(image);

                            ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            floatLayout.addView(addImageView, childLp);
                            // Tapping the second thumbnail parses tag 1 and opens the viewer over
                            // the whole images list starting at index 1.
                            addImageView.setOnClickListener(v -> {
                                int itemIndex = Integer.parseInt(v.getTag().toString());
                                showPicker(images, itemIndex);
                            });
                            i++;
                        }
                        mbatchQtyTextView.setText(mBatchQty);
                        // Touch and click rating are both turned off, so the bar only displays
                        // starValue stars.
                        ratingBar.setTouchRating(false);
                        ratingBar.setClickRating(false);
                        ratingBar.setCount(starValue);
                        gNameEditText.setText(gName);
                        autherCodeEditText.setText(autherCode);
                        // Joins weight, weight unit and serving unit; for example 250, g and bowl
                        // give 250 g/bowl.
                        numEditText.setText(unitWeight + " " + unitWeightName + "/" + unitIName);
                        standardEditText.setText(standard);
                        // Price is always shown with two decimals, so 12.5 becomes 12.50.
                        priceIEditText.setText("" + (new DecimalFormat("0.00")).format(priceI));
                        costEditText.setText(cost);
                        // incomeRate is shown as received with a percent sign appended, e.g. 35
                        // shows as 35%.
                        incomeRateEditText.setText(incomeRate + "%");
                        barCodeEditText.setText(barCode);
                        note1EditText.setText(note1);
                        // Step images must be indexed before the step list renders, because each
                        // FoodStepItemViewHolder looks up its images in mStep03Answer by its list
                        // position.
                        mStep03Answer.setValue(goodCooks);
                        // The tabs render only now that fdsBom, goodCooks, foodProp,
                        // goodPropItems, canbiaoList and both unit names have been set by this
                        // callback.
                        mStep02ViewHolder.render();
                        mStep03ViewHolder.render();
                        mStep04ViewHolder.render();
                        mStep05ViewHolder.render(nutrition);
                    }

                    // Closes the loading dialog and shows the server or network message; no field
                    // on screen is filled.
                    @Override
                    public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                    }
                });

    }

    /**
     * Compares two JSON objects by the string value under one key, either as integers or as text,
     * ascending or descending. Each object must contain sortItem, and in int mode that value must
     * parse as an int or Integer.parseInt throws. An unknown sortType or sortDire yields 0 for
     * every pair, which leaves the list order unchanged.
     */
    public class SortComparator implements Comparator<JsonObject> {
        private String sortItem;
        private String sortType;
        private String sortDire; // asc 或 desc

        public SortComparator(String sortItem, String sortType, String sortDire) {
            this.sortItem = sortItem;
            this.sortType = sortType;
            this.sortDire = sortDire;
        }

        @Override
        public int compare(JsonObject object1, JsonObject object2) {
            int returnValue = 0;
            String v1 = object1.getAsJsonObject().get(sortItem).getAsString();
            String v2 = object2.getAsJsonObject().get(sortItem).getAsString();
            // Example with stepid, int and asc: values 3, 1 and 2 sort to 1, 2, 3; with desc they
            // sort to 3, 2, 1.
            if ("int".equalsIgnoreCase(sortType)) {
                int a = Integer.parseInt(v1);
                int b = Integer.parseInt(v2);
                if ("asc".equalsIgnoreCase(sortDire)) {
                    returnValue = a - b;
                } else if ("desc".equalsIgnoreCase(sortDire)) {
                    returnValue = b - a;
                }

            } else if ("string".equalsIgnoreCase(sortType)) {
                // Text mode compares lexically, so 10 sorts before 2 here, unlike int mode.
                if ("asc".equalsIgnoreCase(sortDire)) {
                    returnValue = v1.compareTo(v2);
                } else if ("desc".equalsIgnoreCase(sortDire)) {
                    returnValue = v2.compareTo(v1);
                }
            }
            return returnValue;
        }
    }

    /**
     * Opens the full-screen viewer over the given list of stored image values, starting at index;
     * the formatter turns each value into a loadable URL.
     */
    private void showPicker(List<String> images, int index) {
        new ImageViewer.Builder<>(GoodPreviewActivity.this, images)
                .setStartPosition(index)
                .setFormatter(getCustomFormatter())
                .show();
    }

    /**
     * Maps each stored image value through ImageUtils.getImageUrl, the same conversion the
     * thumbnails use for remote images.
     */
    private ImageViewer.Formatter<String> getCustomFormatter() {
        return new ImageViewer.Formatter<String>() {

            @Override
            public String format(String customImage) {
                return ImageUtils.getImageUrl(customImage);
            }

        };
    }

    /**
     * Returns the nested goodPropItems of the first property group whose code equals gpCode, as a
     * list. When no group matches it returns a new empty list, so callers can sort and loop over
     * the result without a null check.
     */
    private List getGoodProps(String gpCode) {
        for (JsonElement item : goodPropItems) {
            JsonObject props = jsonElementToJsonObject(item);
            if (jsonElementToString(props.get("code")).equals(gpCode)) {
                return jsonArrayToList(jsonElementToArray(props.get("goodPropItems")));
            }
        }
        return new ArrayList();
    }

    /**
     * One row of the cooking-step list: a preview line, an inline edit form and a strip of step
     * images. index is the row's position in the sorted step list and is the key of its images in
     * mStep03Answer.
     */
    class FoodStepItemViewHolder {
        @BindView(R.id.seq_text_view)
        TextView seqTextView;
        @BindView(R.id.desc_edit_text)
        EditText descEditText;
        @BindView(R.id.time_edit_text)
        EditText timeEditText;
        @BindView(R.id.preview_layout)
        LinearLayout previewLayout;
        @BindView(R.id.preview_seq_text_view)
        TextView previewSeqTextView;
        @BindView(R.id.preview_time_text_view)
        TextView previewTimeTextView;
        @BindView(R.id.preview_del_button)
        TextView previewDelButton;
        @BindView(R.id.preview_update_button)
        TextView previewUpdateButton;
        @BindView(R.id.add_layout)
        LinearLayout addLayout;
        @BindView(R.id.save_step_button)
        TextView saveStepButton;
        @BindView(R.id.cancel_button)
        TextView cancelButton;
        @BindView(R.id.desc_text_view)
        TextView descTextView;
        @BindView(R.id.preview_float_layout)
        QMUIFloatLayout floatLayout;

        int index;

        final GoodPreviewActivity activity = GoodPreviewActivity.this;

        /**
         * setAction runs before index is assigned; this works because the listeners read positions
         * from view tags when clicked rather than from index at setup.
         */
        public FoodStepItemViewHolder(View view, int itemIndex) {
            ButterKnife.bind(this, view);
            setAction();
            index = itemIndex;
        }

        private void setAction() {
            // Switches the row from its preview line to the inline edit form.
            previewUpdateButton.setOnClickListener(view -> {
                addLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
            });
            // Saves the inline edit into the goodCooks entry at the position stored in
            // previewLayout's tag once both fields are filled. Minutes are stored as seconds, e.g.
            // 5 becomes 300, and the whole step list is then re-rendered, which rebuilds this row.
            saveStepButton.setOnClickListener(view -> {
                // The tag holds the int set by Step03ViewHolder.render, so the cast unboxes it.
                int tag = (int) previewLayout.getTag();

                String desc = descEditText.getText().toString();
                String time = timeEditText.getText().toString();
                if (isNullOrEmpty(desc)) {
                    showFailMsg("请输入描述");
                    return;
                }

                if (isNullOrEmpty(time)) {
                    showFailMsg("请输入时长");
                    return;
                }
                JsonObject item = jsonElementToJsonObject(goodCooks.get(tag));
                item.addProperty("stepdes", desc);
                // Long.parseLong throws on text that is not a whole number; the earlier checks
                // only reject empty input.
                long doneedtime = Long.parseLong(time) * 60;
                item.addProperty("doneedtime", doneedtime);
                showSuccessMsg("修改完成");
                mStep03ViewHolder.addStepLayout.setVisibility(View.GONE);
                mStep03ViewHolder.render();
            });
            // Closes the edit form by toggling visibility back; the typed text stays in the
            // fields.
            cancelButton.setOnClickListener(view -> {
                addLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
            });
            // Asks for confirmation first; both listeners receive this holder so they can act on
            // its row.
            previewDelButton.setOnClickListener(view -> {
                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("是否删除？")
                        .addAction("取消", new PreviewFoodStepCancelListener(this))
                        .addAction("确定", new PreviewFoodStepDeleteListener(this))
                        .create(R.style.QMUI_Dialog).show();
            });
        }

        /**
         * Rebuilds this row's image strip from mStep03Answer.imgurlmore under the key index as a
         * string, e.g. row 2 uses key 2. When no entry exists it stores an empty list there, so
         * later lookups find one.
         */
        public void renderImage() {
            floatLayout.removeAllViews();
            String tag = index + "";
            List<String> images = mStep03Answer.imgurlmore.get(tag);
            if (images == null) {
                images = new ArrayList<>();
                mStep03Answer.imgurlmore.put(tag, images);
            }

            int i = 0;
            for (String imgUrl : images) {
                View addImageView = getLayoutInflater().inflate(R.layout.image_item, null);
                addImageView.setTag(i);
                ImageView image = addImageView.findViewById(R.id.add_image);
                ImageView delImage = addImageView.findViewById(R.id.del_image);
                delImage.setVisibility(View.GONE);
                delImage.setTag(imgUrl);
                // Local paths need the file scheme prefix for Picasso; any other value goes
                // through ImageUtils.getImageUrl.
                if (ImageUtils.isLocalUrl(imgUrl)) {
                    Picasso.with(self).load("file://" + imgUrl)
                            .into(image);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(imgUrl))
                            .into(image);
                }
                ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                floatLayout.addView(addImageView, childLp);

                // images may be reassigned above, so the click lambda needs this effectively final
                // copy.
                List<String> pickerImages = images;
                addImageView.setOnClickListener(v -> {
                    int itemIndex = Integer.parseInt(v.getTag().toString());
                    showPicker(pickerImages, itemIndex);
                });
                i++;
            }
        }
    }

    /**
     * Shows the nutrition values from the response on the last tab, each as the raw string from
     * the JSON with no formatting or units added.
     */
    class Step05ViewHolder {
        @BindView(R.id.kal)
        TextView kalTextView;
        @BindView(R.id.danBaizhi)
        TextView danBaizhiTextView;
        @BindView(R.id.tangLei)
        TextView tangLeiTextView; // 碳水化合物
        @BindView(R.id.zhifang)
        TextView zhifangTextView;//脂肪
        @BindView(R.id.xianWei)
        TextView xianWeiTextView;//膳食纤维
        @BindView(R.id.yanSuan)
        TextView yanSuanTextView;
        @BindView(R.id.shiHuangChunDL)
        TextView shiHuangChunDLTextView;
        @BindView(R.id.xin)
        TextView xinTextView;
        @BindView(R.id.gai)
        TextView gaiTextView;
        @BindView(R.id.mei)
        TextView meiTextView;
        @BindView(R.id.xi)
        TextView xiTextView;
        @BindView(R.id.vb1)
        TextView vb1TextView;
        @BindView(R.id.vb2)
        TextView vb2TextView;
        @BindView(R.id.vc)
        TextView vcTextView;
        @BindView(R.id.ve)
        TextView veTextView;
        @BindView(R.id.na)
        TextView naTextView;
        @BindView(R.id.tie)
        TextView tieTextView;
        @BindView(R.id.meng)
        TextView mengTextView;
        @BindView(R.id.jia)
        TextView jiaTextView;
        @BindView(R.id.lin)
        TextView linTextView;
        @BindView(R.id.danGuChun)
        TextView danGuChunTextView;
        @BindView(R.id.huLuoBoSu)
        TextView huLuoBoSuTextView;
        @BindView(R.id.tong)
        TextView tongTextView;

        public Step05ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
        }

        private void setAction() {
        }

        /**
         * Copies each nutrient value from nutrition into its text view by key, in the same form
         * jsonElementToString returns it.
         */
        public void render(JsonObject nutrition) {
            String kal = jsonElementToString(nutrition.get("kal"));
            String danbaizhi = jsonElementToString(nutrition.get("danbaizhi"));
            String tanglei = jsonElementToString(nutrition.get("tanglei"));
            String zhifang = jsonElementToString(nutrition.get("zhifang"));
            kalTextView.setText(kal);
            danBaizhiTextView.setText(danbaizhi);
            tangLeiTextView.setText(tanglei);
            zhifangTextView.setText(zhifang);

            String shifen = jsonElementToString(nutrition.get("shifen"));
            String xianwei = jsonElementToString(nutrition.get("xianwei"));
            String huifen = jsonElementToString(nutrition.get("huifen"));
            String va = jsonElementToString(nutrition.get("va"));
            xianWeiTextView.setText(xianwei);

            String huluobosu = jsonElementToString(nutrition.get("huluobosu"));
            String shihuangchundl = jsonElementToString(nutrition.get("shihuangchundl"));
            String vb1 = jsonElementToString(nutrition.get("vb1"));
            String vb2 = jsonElementToString(nutrition.get("vb2"));
            huLuoBoSuTextView.setText(huluobosu);
            shiHuangChunDLTextView.setText(shihuangchundl);
            vb1TextView.setText(vb1);
            vb2TextView.setText(vb2);

            String yansuan = jsonElementToString(nutrition.get("yansuan"));
            String vc = jsonElementToString(nutrition.get("vc"));
            String ve = jsonElementToString(nutrition.get("ve"));
            String jia = jsonElementToString(nutrition.get("jia"));
            yanSuanTextView.setText(yansuan);
            vcTextView.setText(vc);
            veTextView.setText(ve);
            jiaTextView.setText(jia);

            String na = jsonElementToString(nutrition.get("na"));
            String gai = jsonElementToString(nutrition.get("gai"));
            String mei = jsonElementToString(nutrition.get("mei"));
            String tie = jsonElementToString(nutrition.get("tie"));
            naTextView.setText(na);
            gaiTextView.setText(gai);
            meiTextView.setText(mei);
            tieTextView.setText(tie);

            String meng = jsonElementToString(nutrition.get("meng"));
            String xin = jsonElementToString(nutrition.get("xin"));
            String tong = jsonElementToString(nutrition.get("tong"));
            String lin = jsonElementToString(nutrition.get("lin"));
            mengTextView.setText(meng);
            xinTextView.setText(xin);
            tongTextView.setText(tong);
            linTextView.setText(lin);

            String xi = jsonElementToString(nutrition.get("xi"));
            String danguchun = jsonElementToString(nutrition.get("danguchun"));
            xiTextView.setText(xi);
            danGuChunTextView.setText(danguchun);
        }
    }

    /**
     * Shows the property tab's selections: two multi-choice groups as disabled checkboxes
     * (itemCode 103 from the property catalogue, 104 from canbiaoList) and five single choices,
     * itemCodes 1 to 5, as text. getStep4Answer reads the same views back into answer objects.
     */
    class Step04ViewHolder {
        @BindView(R.id.penren_layout)
        ViewGroup penrenLayout;
        @BindView(R.id.kouwei_layout)
        ViewGroup kouweiLayout;
        @BindView(R.id.shezhe_layout)
        ViewGroup shezheLayout;
        @BindView(R.id.xingzhuang_layout)
        ViewGroup xingzhuangLayout;
        @BindView(R.id.lenren_layout)
        ViewGroup lenrenLayout;
        @BindView(R.id.season_layout)
        View seasonLayout;
        @BindView(R.id.season_checkbox_layout)
        QMUIFloatLayout seasonCheckboxLayout;
        @BindView(R.id.canbie_layout)
        View canbieLayout;
        @BindView(R.id.canbie_checkbox_layout)
        QMUIFloatLayout canbieCheckboxLayout;
        @BindView(R.id.penren_text_view)
        TextView penrenTextView;
        @BindView(R.id.kouwei_text_view)
        TextView kouweiTextView;
        @BindView(R.id.shezhe_text_view)
        TextView shezheTextView;
        @BindView(R.id.xingzhuang_text_view)
        TextView xingzhuangTextView;
        @BindView(R.id.lenren_text_view)
        TextView lenrenTextView;

        public Step04ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
        }

        private void setAction() {
            penrenLayout.setOnClickListener(view -> {
                String gpCode = view.getTag().toString();
            });

            kouweiLayout.setOnClickListener(view -> {
                String gpCode = view.getTag().toString();
            });

            shezheLayout.setOnClickListener(view -> {
                String gpCode = view.getTag().toString();
            });
            xingzhuangLayout.setOnClickListener(view -> {
                String gpCode = view.getTag().toString();
            });

            lenrenLayout.setOnClickListener(view -> {
                String gpCode = view.getTag().toString();
            });

        }

        /**
         * Builds both checkbox groups and fills the five single-choice labels; old checkboxes are
         * removed first, so calling it again does not duplicate them.
         */
        public void render() {
            // Options for 103 are sorted numerically by propcode, so the checkboxes appear in code
            // order, e.g. 1, 2, 10 rather than 1, 10, 2.
            List seasons = getGoodProps("103");
            Collections.sort(seasons, new SortComparator("propcode", "int", "asc"));
            JsonObject priceProps1 = getGoodProp("103");
            String propCodes = jsonElementToString(priceProps1.get("propCode"));
            // The stored selection is a comma list that may contain semicolons; stripping them
            // first means both 1,3; and ;1,3 give the codes 1 and 3, which then check the boxes
            // tagged 1 and 3.
            List seasonArray = newArrayList(propCodes.replace(";", "").split(","));
            seasonCheckboxLayout.removeAllViews();
            int size2 = seasons.size();
            for (int i = 0; i < size2; i++) {
                JsonObject item = (JsonObject) seasons.get(i);
                String code = jsonElementToString(item.get("propcode"));
                String name = jsonElementToString(item.get("propname"));

                CheckBox checkBox = new CheckBox(self);
                checkBox.setTag(code);
                // Disabled so the preview cannot change the selection; the tag keeps the code for
                // getItemAnswer to read back.
                checkBox.setEnabled(false);
                checkBox.setText(name);
                if (seasonArray.contains(code)) {
                    checkBox.setChecked(true);
                }
                ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                seasonCheckboxLayout.addView(checkBox, childLp);
            }

            // canbie
            JsonObject canbieProps = getGoodProp("104");
            // The meal-label selection is parsed the same way from itemCode 104, while the options
            // come from canbiaoList in the order the server sent them.
            String propCodes2 = jsonElementToString(canbieProps.get("propCode"));
            List canbieArray = newArrayList(propCodes2.replace(";", "").split(","));
            canbieCheckboxLayout.removeAllViews();
            int size = canbiaoList.size();
            for (int i = 0; i < size; i++) {
                JsonObject item = (JsonObject) canbiaoList.get(i);
                String code = jsonElementToString(item.get("code"));
                String name = jsonElementToString(item.get("name"));

                CheckBox checkBox = new CheckBox(self);
                checkBox.setTag(code);
                checkBox.setText(name);
                checkBox.setEnabled(false);
                if (canbieArray.contains(code)) {
                    checkBox.setChecked(true);
                }
                ViewGroup.LayoutParams childLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                canbieCheckboxLayout.addView(checkBox, childLp);
            }
            // Single choices 1 to 5 show propName and keep propCode in the text view's tag for
            // getItemAnswer; an empty name clears the text but leaves any earlier tag in place.
            JsonObject props = getGoodProp("1");
            String propCode = jsonElementToString(props.get("propCode"));
            String propName = jsonElementToString(props.get("propName"));
            if (isNullOrEmpty(propName)) {
                this.penrenTextView.setText("");
            } else {
                this.penrenTextView.setText(propName);
                this.penrenTextView.setTag(propCode);
            }
            JsonObject props1 = getGoodProp("2");
            String propCode1 = jsonElementToString(props1.get("propCode"));
            String propName1 = jsonElementToString(props1.get("propName"));
            if (isNullOrEmpty(propName1)) {
                this.kouweiTextView.setText("");
            } else {
                this.kouweiTextView.setText(propName1);
                this.kouweiTextView.setTag(propCode1);
            }
            JsonObject props2 = getGoodProp("3");
            String propCode2 = jsonElementToString(props2.get("propCode"));
            String propName2 = jsonElementToString(props2.get("propName"));
            if (isNullOrEmpty(propName2)) {
                this.shezheTextView.setText("");
            } else {
                this.shezheTextView.setText(propName2);
                this.shezheTextView.setTag(propCode2);
            }
            JsonObject props3 = getGoodProp("4");//形状
            String propCode3 = jsonElementToString(props3.get("propCode"));
            String propName3 = jsonElementToString(props3.get("propName"));
            if (isNullOrEmpty(propName3)) {
                this.xingzhuangTextView.setText("");
            } else {
                this.xingzhuangTextView.setText(propName3);
                this.xingzhuangTextView.setTag(propCode3);
            }
            JsonObject props4 = getGoodProp("5");//冷热
            String propCode4 = jsonElementToString(props4.get("propCode"));
            String propName4 = jsonElementToString(props4.get("propName"));
            if (isNullOrEmpty(propName4)) {
                this.lenrenTextView.setText("");
            } else {
                this.lenrenTextView.setText(propName4);
                this.lenrenTextView.setTag(propCode4);
            }

        }

        /**
         * Returns the first foodProp entry whose itemCode equals the argument, or a new empty
         * JsonObject when none does, so get on the result returns null rather than the lookup
         * failing.
         */
        private JsonObject getGoodProp(String itemCode) {
            for (JsonElement item : GoodPreviewActivity.this.foodProp) {
                JsonObject data = jsonElementToJsonObject(item);
                if (jsonElementToString(data.get("itemCode")).equals(itemCode)) {
                    return data;
                }
            }
            return new JsonObject();
        }

        /**
         * Gathers one answer object per property in a fixed order: 103 and 104 first, then 1 to 5.
         */
        public JsonArray getStep4Answer() {
            JsonArray items = new JsonArray();
            JsonObject it1 = getItemAnswer("103", null, this.seasonCheckboxLayout);
            items.add(it1);

            JsonObject it5 = getItemAnswer("104", null, this.canbieCheckboxLayout);
            items.add(it5);
            JsonObject it = getItemAnswer("1", this.penrenTextView, this.penrenLayout);
            items.add(it);

            JsonObject it2 = getItemAnswer("2", this.kouweiTextView, this.kouweiLayout);
            items.add(it2);

            JsonObject it3 = getItemAnswer("3", this.shezheTextView, this.shezheLayout);
            items.add(it3);
            JsonObject it4 = getItemAnswer("4", this.xingzhuangTextView, this.xingzhuangLayout);
            items.add(it4);
            JsonObject it6 = getItemAnswer("5", this.lenrenTextView, this.lenrenLayout);
            items.add(it6);
            return items;
        }

        /**
         * Builds one answer object with foodCode from the gCode field, itemCode from tagView's tag
         * rather than the itemCode argument, and proCode. For 103 and 104 proCode is a semicolon
         * followed by the checked codes joined with commas, e.g. checked 1 and 3 give ;1,3, and
         * just a semicolon when none is checked; for the others it is the text view's tag, or an
         * empty string when there is no tag.
         */
        private JsonObject getItemAnswer(String itemCode, TextView tView, ViewGroup tagView) {
            String foodCode = gCode;
            String itemcode = tagView.getTag().toString();
            String proCode = itemCode.equals("104") || itemCode.equals("103") ? "" + ";" : "";
            if ((itemCode.equals("104") || itemCode.equals("103"))) {
                int childCount = tagView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // The checkbox layouts hold only the CheckBox children added by render, so the
                    // cast holds for them.
                    CheckBox seasonView = (CheckBox) tagView.getChildAt(i);
                    if (seasonView.isChecked()) {
                        proCode += seasonView.getTag() + ",";
                    }
                }
                // Every checked code was appended with a trailing comma, so the last one is
                // removed here.
                if (proCode.endsWith(",")) {
                    proCode = proCode.substring(0, proCode.length() - 1);
                }
            } else {
                proCode = tView.getTag() == null ? "" : tView.getTag().toString();
            }

            JsonObject param = new JsonObject();
            param.addProperty("foodCode", foodCode);
            param.addProperty("itemCode", itemcode);
            param.addProperty("proCode", proCode);
            return param;
        }
    }

    class Step04Answer {
        String oldAnswerMd5;
    }

    /**
     * Drives the steps tab: an add form that appends a new step to goodCooks, and a list of
     * read-only step rows rebuilt from goodCooks on every render.
     */
    class Step03ViewHolder {
        @BindView(R.id.add_step_layout)
        FrameLayout addStepLayout;
        @BindView(R.id.add_step_button)
        QMUIRoundButton addStepButton;
        @BindView(R.id.list_view)
        LinearLayout listView;
        @BindView(R.id.seq_text_view)
        TextView seqTextView;
        @BindView(R.id.gyEditText)
        TextView gyEditText;
        @BindView(R.id.desc_edit_text)
        EditText descEditText;
        @BindView(R.id.time_edit_text)
        EditText timeEditText;
        @BindView(R.id.save_step_button)
        TextView saveStepButton;
        @BindView(R.id.cancel_button)
        TextView cancelButton;

        public Step03ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
            render();
        }

        private void setAction() {
            // Opens the add form with the next sequence number, one more than the current step
            // count, so three existing steps show 4, and clears both inputs.
            addStepButton.setOnClickListener(view -> {
                addStepLayout.setVisibility(View.VISIBLE);
                seqTextView.setText("" + (goodCooks.size() + 1));
                descEditText.setText("");
                timeEditText.setText("");
                addStepButton.setVisibility(View.GONE);
            });

            // Closes the form and shows the add button again.
            cancelButton.setOnClickListener(view -> {
                addStepLayout.setVisibility(View.GONE);
                addStepButton.setVisibility(View.VISIBLE);
            });
            // Requires a description and minutes, then appends a new step whose stepid is one past
            // the current count, with the minutes stored as seconds (2 becomes 120), and
            // re-renders the list.
            saveStepButton.setOnClickListener(view -> {

                String desc = descEditText.getText().toString();
                String time = timeEditText.getText().toString();
                if (isNullOrEmpty(desc)) {
                    showFailMsg("请输入描述");
                    return;
                }

                if (isNullOrEmpty(time)) {
                    showFailMsg("请输入时长");
                    return;
                }
                JsonObject item = new JsonObject();
                item.addProperty("gcode", gCode);
                item.addProperty("stepdes", desc);
                long doneedtime = Long.parseLong(time) * 60;
                item.addProperty("doneedtime", doneedtime);
                item.addProperty("stepid", goodCooks.size() + 1);
                goodCooks.add(item);
                showSuccessMsg("添加完成");
                addStepLayout.setVisibility(View.GONE);
                render();
            });
        }

        /**
         * 渲染列表
         */
        public void render() {
            // Clears the list and rebuilds one row per step in ascending stepid order. Each row is
            // a FoodStepItemViewHolder whose position i keys its images and is also stored in
            // previewLayout's tag.
            listView.removeAllViews();
            List cooks = jsonArrayToList(goodCooks);
            Collections.sort(cooks, new SortComparator("stepid", "int", "asc"));

            int size = cooks.size();
            for (int i = 0; i < size; i++) {
                JsonObject item = jsonElementToJsonObject((JsonElement) cooks.get(i));
                String id = jsonElementToString(item.get("id"));
                String stepid = jsonElementToString(item.get("stepid"));
                String stepdes = jsonElementToString(item.get("stepdes"));
                // doneedtime holds seconds; the rows show whole minutes by integer division, so
                // 150 seconds is shown as 2.
                long doneedtime = jsonElementToInteger(item.get("doneedtime"));
                String stepnote = jsonElementToString(item.get("stepnote"));
                View view = getLayoutInflater().inflate(R.layout.preview_tab03_add_food_step_item, null);
                FoodStepItemViewHolder itemHolder = new FoodStepItemViewHolder(view, i);
                itemHolder.renderImage();
                // gyEditText belongs to the tab, not the row, so after the loop it holds the
                // stepnote of the last step in sorted order.
                gyEditText.setText(stepnote);
                // The edit form and the edit and delete buttons are hidden, leaving every row in
                // preview mode.
                itemHolder.addLayout.setVisibility(View.GONE);
                itemHolder.previewDelButton.setVisibility(View.GONE);
                itemHolder.previewUpdateButton.setVisibility(View.GONE);
                itemHolder.previewLayout.setVisibility(View.VISIBLE);
                itemHolder.descEditText.setText(stepdes);
                itemHolder.timeEditText.setText((doneedtime / 60) + "");
                itemHolder.seqTextView.setText(stepid);
                itemHolder.previewSeqTextView.setText(stepid + "");
                itemHolder.previewTimeTextView.setText("、预计时长" + (doneedtime / 60) + " 分");
                itemHolder.descTextView.setText(stepdes);
                itemHolder.previewLayout.setTag(i);
                // 添加子节点
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds a 10 dp gap below each step row.
                lp.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
                listView.addView(view, lp);
            }
        }
    }

    /**
     * Holds the step images per list position; setValue fills it from the server data and
     * FoodStepItemViewHolder.renderImage reads it and adds missing keys.
     */
    class Step03Answer {
        String oldAnswerMd5;

        Map<String, List<String>> imgurlmore = new HashMap<>();

        List<String> currentImage = new ArrayList<>();

        /**
         * Images are keyed by position as a string ("0", "1", ...) in ascending stepid order, the
         * same order the step list is shown in. Lists already in the map are appended to, so
         * calling this twice for the same array doubles the entries.
         */
        public void setValue(JsonArray cooks) {
            List sortedCooks = jsonArrayToList(cooks);
            Collections.sort(sortedCooks, new SortComparator("stepid", "int", "asc"));
            int size = sortedCooks.size();
            for (int i = 0; i < size; i++) {
                JsonObject item = jsonElementToJsonObject((JsonElement) sortedCooks.get(i));
                String id = jsonElementToString(item.get("id"));
                String stepid = jsonElementToString(item.get("stepid"));
                String stepdes = jsonElementToString(item.get("stepdes"));
                long doneedtime = jsonElementToInteger(item.get("doneedtime"));
                String stepnote = jsonElementToString(item.get("stepnote"));
                String steppicurl = jsonElementToString(item.get("steppicurl"));
                // An empty steppicurl still leaves an empty list under this position's key, so
                // every step has an entry after setValue.
                String tag = i + "";
                List<String> obj = imgurlmore.get(tag);
                if (obj == null) {
                    obj = new ArrayList<>();
                    imgurlmore.put(tag, obj);
                }
                if (!StringUtils.isEmpty(steppicurl)) {
                    obj.addAll(asList(steppicurl.split(";")));
                }
            }
        }
    }

    /**
     * Lays out the ingredients tab from fdsBom in five sections chosen by matcomptp and totals the
     * weight and cost per serving unit.
     */
    class Step02ViewHolder {
        @BindView(R.id.zhuliao_add_image_view)
        ImageView zhuliaoAddImageView;
        @BindView(R.id.zhuliao_layout)
        LinearLayout zhuliaoLinearLayout;
        @BindView(R.id.fuliao_add_image_view)
        ImageView fuliaoAddImageView;
        @BindView(R.id.fuliao_layout)
        LinearLayout fuliaoLinearLayout;

        @BindView(R.id.tiaoliaoRadio)
        RadioButton tiaoliaoRadio;
        @BindView(R.id.tiaoliao_add_image_view)
        ImageView tiaoliaoAddImageView;
        @BindView(R.id.tiaoliao_layout)
        LinearLayout tiaoliaoLinearLayout;

        @BindView(R.id.fhlbRadio)
        RadioButton fhlbRadio;
        @BindView(R.id.fhlb_layout)
        LinearLayout fhlbLinearLayout;
        @BindView(R.id.syy_layout)
        LinearLayout syyLinearLayout;
        @BindView(R.id.hj_text_view)
        TextView hjEditText;
        @BindView(R.id.total_price_text_view)
        TextView totalPriceTextView;

        public Step02ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setAction();
        }

        private void setAction() {
            zhuliaoAddImageView.setOnClickListener(v -> {
            });
            fuliaoAddImageView.setOnClickListener(v -> {
            });
            tiaoliaoAddImageView.setOnClickListener(v -> {
            });
        }

        public void renderUnitTextView() {
        }

        /**
         * Clears all five sections first so that re-rendering does not duplicate rows.
         */
        public void render() {
            zhuliaoLinearLayout.removeAllViews();
            fuliaoLinearLayout.removeAllViews();
            tiaoliaoLinearLayout.removeAllViews();
            fhlbLinearLayout.removeAllViews();
            syyLinearLayout.removeAllViews();


            // The first BOM row supplies the unit conversion defaults stored in mStep02Answer, and
            // the same values are then written back to that row under the same keys.
            if (fdsBom.size() > 0) {
                JsonObject bom = jsonElementToJsonObject(fdsBom.get(0));
                // 设置转换单位默认值
                mStep02Answer.unit01Value = jsonElementToString(bom.get("fdamount"));
                mStep02Answer.unit01 = jsonElementToString(bom.get("fdunit"));
                mStep02Answer.unit02Value = jsonElementToString(bom.get("avgamount"));
                mStep02Answer.unit02 = jsonElementToString(bom.get("avgunit"));

                bom.addProperty("fdamount", mStep02Answer.unit01Value);
                bom.addProperty("fdunit", mStep02Answer.unit01);
                bom.addProperty("avgamount", mStep02Answer.unit02Value);
                bom.addProperty("avgunit", mStep02Answer.unit02);
            }

            int size = fdsBom.size();
            double totalPrice = 0d;
            double totalWeight = 0d;
            for (int i = 0; i < size; i++) {
                JsonObject item = jsonElementToJsonObject(fdsBom.get(i));
                String mdoname = jsonElementToString(item.get("munitname"));
                String matcomptp = jsonElementToString(item.get("matcomptp"));
                double mcost = jsonElementToDouble(item.get("mcost"));
                double mamount = jsonElementToDouble(item.get("mamount"));

                String mcode = jsonElementToString(item.get("mcode"));
                LayoutInflater inflater = getLayoutInflater();
                View previewGoodView = inflater.inflate(R.layout.preview_goods, null);
                // Opening an ingredient's detail needs the ingredient-detail permission; without
                // it only a toast appears.
                previewGoodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BmApplication.isAuth("app:wodeshicai:shicaixiangqing")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        ARouter.getInstance().build("/goods/raw/preview").withString("gCode", mcode).navigation();
                    }
                });

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each row gets its own holder, rendered with its index in fdsBom so that its text
                // watchers write back to the matching row.
                Step02ItemViewHolder itemViewHolder = new Step02ItemViewHolder(previewGoodView);
                itemViewHolder.render(item, i);

                // Codes 001 and 002 break out and reach the shared totals below; 003 and 004 add
                // to the totals only when isdefault is 1; 005 and unknown codes skip the totals
                // through continue, and unknown codes are not placed in any section.
                switch (matcomptp) {
                    case "001":
                        zhuliaoLinearLayout.addView(previewGoodView, lp);
                        break;
                    case "002":
                        fuliaoLinearLayout.addView(previewGoodView, lp);
                        break;
                    case "003":
                        tiaoliaoLinearLayout.addView(previewGoodView, lp);
                        int isDefault = jsonElementToInteger(item.get("isdefault"));
                        // Every 003 row sets the radio, so after the loop it reflects the
                        // isdefault of the last 003 row.
                        if (isDefault == 1) {
                            tiaoliaoRadio.setChecked(true);
                            totalWeight += mamount;
                            totalPrice += mcost * mamount;
                        } else {
                            tiaoliaoRadio.setChecked(false);
                        }
                        continue;
                    case "004":
                        isDefault = jsonElementToInteger(item.get("isdefault"));
                        if (isDefault == 1) {
                            fhlbRadio.setChecked(true);
                            totalWeight += mamount;
                            totalPrice += mcost * mamount;
                        } else {
                            fhlbRadio.setChecked(false);
                        }
                        fhlbLinearLayout.addView(previewGoodView, lp);
                        continue;
                    case "005":
                        syyLinearLayout.addView(previewGoodView, lp);
                        continue;
                    default:
                        continue;
                }
                // Example: an 001 row with mamount 200 and mcost 0.05 adds 200 to the weight and
                // 10.0 to the price.
                totalWeight += mamount;
                totalPrice += mcost * mamount;
            }
            mStep02Answer.totalPrice = totalPrice;
            // Both totals use two decimals and the unit names set by init, so a price of 10.0 is
            // shown as 10.00 yuan per unitIName.
            this.totalPriceTextView.setText("投料总金额:" + (new DecimalFormat("0.00")).format(totalPrice) + "元" + "/" + unitIName);
            this.hjEditText.setText("合计克重:" + (new DecimalFormat("0.00")).format(totalWeight) + unitWeightName + "/" + unitIName);
        }
    }

    /**
     * Shows one BOM row with its cost and yield, nests its child rows under an expand toggle, and
     * writes changes made in the amount and note fields back into fdsBom.
     */
    class Step02ItemViewHolder {
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        @BindView(R.id.child)
        LinearLayout childLinearLayout;
        @BindView(R.id.expand_icon)
        ImageView expandIcon;

        @BindView(R.id.price_text_view)
        TextView priceTextView;
        @BindView(R.id.left_layout)
        View leftLayout;
        @BindView(R.id.unit_num_text_view)
        TextView unitNumTextView;
        @BindView(R.id.unit_num_edit_text)
        EditText unitNumEditText;
        @BindView(R.id.unit_arrow_image_view)
        ImageView unitArrowImageView;
        @BindView(R.id.unit_text_view)
        TextView unitTextView;
        @BindView(R.id.do_type_text_view)
        TextView doTypeTextView;
        @BindView(R.id.do_type_arrow_image_view)
        ImageView doTypeArrowImageView;
        @BindView(R.id.ccl_text_view)
        TextView cclTextView;
        @BindView(R.id.note_edit_text)
        EditText noteEditText;
        @BindView(R.id.summary_text_view)
        TextView summaryTextView;

        View view;

        public Step02ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
            setAction();
        }

        private void setAction() {
            unitTextView.setOnClickListener(v -> {
            });

            unitArrowImageView.setOnClickListener(v -> {
            });


            doTypeTextView.setOnClickListener(v -> {
            });
            doTypeArrowImageView.setOnClickListener(v -> {
            });
            // After each change the amount text is stored under amount on the fdsBom row whose
            // index is in unitNumEditText's tag; while that tag is null nothing is written.
            unitNumEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (unitNumEditText.getTag() != null) {
                        int index = Integer.parseInt(unitNumEditText.getTag().toString());
                        JsonObject item = jsonElementToJsonObject(GoodPreviewActivity.this.fdsBom.get(index));
                        item.addProperty("amount", s.toString());
                    }
                }
            });
            // The note watcher takes its index from unitNumEditText's tag as well and writes under
            // the note key.
            noteEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (unitNumEditText.getTag() != null) {
                        int index = Integer.parseInt(unitNumEditText.getTag().toString());
                        JsonObject item = jsonElementToJsonObject(GoodPreviewActivity.this.fdsBom.get(index));
                        item.addProperty("note", s.toString());
                    }
                }
            });
        }

        /**
         * Entry point for top-level rows, which are the only rows that can get an expand toggle.
         */
        public void render(JsonObject item, int index) {
            render(item, index, false);
        }

        /**
         * Fills the row's labels from item, wires the expand toggle for a top-level row that has
         * children, and renders each child into childLinearLayout with a fresh holder marked as a
         * child.
         */
        public void render(JsonObject item, int index, boolean isChild) {
            // 基本信息
            String mfdname = jsonElementToString(item.get("mfdname"));
            String id = jsonElementToString(item.get("id"));
            double amount = jsonElementToDouble(item.get("mamount"));
            String mdoDesc = jsonElementToString(item.get("unitDes"));
            String calUnitDes = jsonElementToString(item.get("fdUnitDes"));
            String mdoName = jsonElementToString(item.get("mdoname"));
            String munitName = jsonElementToString(item.get("munitname"));

            JsonArray childArray = jsonElementToArray(item.get("child"));

            if (isNullOrEmpty(mdoName)) {
                mdoName = "";
            }

            // Child rows get the plain node icon and no toggle.
            if (isChild) {
                expandIcon.setImageResource(R.mipmap.ic_node);
            } else {
                // 子节点数量
                final int childSize = childArray.size();
                // A top-level row without children shows the node icon; one with children starts
                // with the expand icon, and each tap on its left side flips the child list between
                // hidden and shown and swaps the icon to match.
                if (childSize == 0) {
                    expandIcon.setImageResource(R.mipmap.ic_node);
                } else {
                    expandIcon.setImageResource(R.mipmap.ic_zhankai);
                    leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childLinearLayout.isShown()) {
                                expandIcon.setImageResource(R.mipmap.ic_zhankai);
                                childLinearLayout.setVisibility(View.GONE);
                            } else {
                                expandIcon.setImageResource(R.mipmap.ic_hebing);
                                childLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
            // 出成率
            Double succrate = jsonElementToDouble(item.get("succrate"));
            // 备注
            String mNote = jsonElementToString(item.get("note"));
            if (StringUtils.isEmpty(mNote)) {
                mNote = "";
            }
            // 成本
            double mcost = jsonElementToDouble(item.get("mcost"));
            // Shows unit cost and line total, e.g. mamount 200 and mcost 0.05 with unit g give
            // (0.05元/g) and a summary of 10.00.
            priceTextView.setText("(" + mcost + "元/" + munitName + ")");
            nameTextView.setText(mfdname);
            unitNumTextView.setText(amount + " " + munitName);
            unitNumEditText.setText(amount + munitName);
            unitTextView.setText(mdoDesc);
            doTypeTextView.setText(mdoName);
            // succrate is shown with two decimals and a percent sign, so 85 appears as 85.00%.
            cclTextView.setText((new DecimalFormat("0.00")).format(succrate) + "%");
            noteEditText.setText(mNote);
            summaryTextView.setText("" + (new DecimalFormat("0.00")).format(amount * mcost));
            // Set after the text fills above, so the text watchers saw a null tag during them and
            // wrote nothing back; for child rows this is the child's position j.
            unitNumEditText.setTag(index);
            //  子节点
            int size2 = childArray.size();
            for (int j = 0; j < size2; j++) {
                JsonObject childItem = jsonElementToJsonObject(childArray.get(j));
                String mcode = jsonElementToString(childItem.get("mcode"));

                View previewGoodView = getLayoutInflater().inflate(R.layout.preview_goods, null);
                previewGoodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BmApplication.isAuth("app:wodeshicai:shicaixiangqing")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        ARouter.getInstance().build("/goods/raw/preview").withString("gCode", mcode).navigation();
                    }
                });
                // 添加子节点
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Child rows get a 10 dp bottom margin inside the parent's child list.
                lp.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
                Step02ItemViewHolder itemViewHolder = new Step02ItemViewHolder(previewGoodView);
                // Passing true keeps the nested row from getting its own expand toggle.
                itemViewHolder.render(childItem, j, true);
                childLinearLayout.addView(previewGoodView, lp);
            }

        }
    }

    /**
     * Holds the unit conversion values taken from the first BOM row and the total cost computed by
     * Step02ViewHolder.render.
     */
    class Step02Answer {
        String oldAnswerMd5;
        Double totalPrice;
        String unit01;
        String unit01Value;
        String unit01Desc;
        String unit02;
        String unit02Value;
        String unit02Desc;

        /**
         * Copies the id, description and amount of the first BOM row's fd unit and avg unit into
         * the six unit fields; when fdsBom is empty it leaves them unchanged.
         */
        public void setValue() {
            if (fdsBom.size() > 0) {
                JsonObject item = jsonElementToJsonObject(fdsBom.get(0));
                String calUnitDes = jsonElementToString(item.get("fdUnitDes"));
                String calUnitId = jsonElementToString(item.get("fdUnit"));
                String calAmount = jsonElementToString(item.get("fdAmount"));
                this.unit01 = calUnitId;
                this.unit01Desc = calUnitDes;
                this.unit01Value = calAmount;

                calUnitId = jsonElementToString(item.get("avgUnit"));
                calUnitDes = jsonElementToString(item.get("avgUnitDes"));
                calAmount = jsonElementToString(item.get("avgAmount"));
                this.unit02 = calUnitId;
                this.unit02Desc = calUnitDes;
                this.unit02Value = calAmount;
            }


        }
    }


}
