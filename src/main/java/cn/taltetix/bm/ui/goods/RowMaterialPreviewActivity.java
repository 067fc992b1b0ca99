/*
 * Shows a read-only preview of one material, identified by the gCode intent extra, and lets a
 * permitted user change its cost. onCreate inflates four tab layouts, wraps them in holder
 * classes, and then calls init. init makes one rawPreviewAll request; its success callback copies
 * the response arrays into the activity's JsonArray fields, fills the header views and image
 * tiles, renders the material rows and the nutrition panel, sets the tab titles and builds the
 * pager last, because the page count depends on kindCode. The holders read the activity's shared
 * arrays (fdsBom, goodCooks, foodProp, canbiaoList, goodPropItems) directly instead of keeping
 * copies. The cost dialog sends its value through spUpdateDeptGoodsCostByAPP, which uses clnCode
 * and gUnit; both are set only when init succeeds.
 */
package cn.taltetix.bm.ui.goods;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import cn.taltetix.bm.common.Const;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered under "/goods/raw/preview". The material rows rendered below navigate to this same
 * route with their own MCode, so the screen can open nested previews of itself, one per tapped
 * row.
 */
@Route(path = "/goods/raw/preview")
public class RowMaterialPreviewActivity extends BaseActivity {

    @BindView(R.id.category_text_view)
    TextView categoryTextView;
    @BindView(R.id.author_text_view)
    TextView autherCodeEditText;
    @BindView(R.id.isTJ)
    TextView isTJT;
    @BindView(R.id.isJL)
    TextView isJLT;
    @BindView(R.id.makeArea)
    TextView makeAreaT;
    @BindView(R.id.succRate)
    TextView succRateT;
    @BindView(R.id.convertII)
    TextView convertIIT;
    @BindView(R.id.unitIIIName)
    TextView unitIIINameT;
    @BindView(R.id.convertI)
    TextView convertIT;
    @BindView(R.id.unitIIName)
    TextView unitIINameT;
    @BindView(R.id.isCG)
    TextView isCGT;
    @BindView(R.id.isStorge)
    TextView isStorgeT;
    @BindView(R.id.note3)
    TextView note3T;
    @BindView(R.id.alidDays)
    TextView alidDaysT;
    @BindView(R.id.dept_text_view)
    TextView deptTextView;
    @BindView(R.id.bar_code_text_view)
    TextView barCodeEditText;
    @BindView(R.id.cost_text_view)
    TextView costEditText;
    @BindView(R.id.income_rate_text_view)
    TextView incomeRateEditText;
    @BindView(R.id.price_text_view)
    TextView priceIEditText;
    @BindView(R.id.num_text_view)
    TextView numEditText;
    @BindView(R.id.standard_text_view)
    TextView standardEditText;
    @BindView(R.id.desc_text_view)
    TextView note1EditText;
    @BindView(R.id.name_text_view)
    TextView gNameEditText;
    @BindView(R.id.kind_text_view)
    TextView attrTextView;
    @BindView(R.id.zzc)
    RadioButton zzcRadioButton;
    @BindView(R.id.radioGroup_wrap)
    View radioGroupWrap;
    @BindView(R.id.zxc)
    RadioButton zxcRadioButton;
    @BindView(R.id.float_layout)
    com.qmuiteam.qmui.widget.QMUIFloatLayout floatLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * The pager and the tab strip are looked up with findViewById in onCreate. They are not bound
     * by annotation like the fields above.
     */
    ViewPager mViewPager;
    NavigationTabStrip mTopNavigationTabStrip;
    View tab01;
    View tab02;
    View tab03;
    View tab04;
    /**
     * Set from goodsDetail.kind in init before the pager is built. "0" makes the pager show only
     * the nutrition page. Any other value shows the material-row page and the nutrition page.
     */
    String kindCode;

    /**
     * Display name of the main unit. It is the per-unit suffix in the weight, total-price and
     * total-weight texts, and it is null until init succeeds.
     */
    String unitIName;
    JsonObject mData;
    /**
     * Code of the material being previewed. onCreate also reads the same "gCode" extra straight
     * from the intent, and the value is sent with the cost update and used by getItemAnswer.
     */
    @Autowired(name = "gCode")
    String gCode;

    /**
     * Each StepNN holder binds one inflated tab layout. Its paired Answer object, where one
     * exists, keeps values that the holder derives while rendering.
     */
    Step02ViewHolder mStep02ViewHolder;
    Step02Answer mStep02Answer;

    Step03ViewHolder mStep03ViewHolder;
    Step03Answer mStep03Answer;

    Step04ViewHolder mStep04ViewHolder;
    Step04Answer mStep04Answer;

    Step05ViewHolder mStep05ViewHolder;

    /**
     * Weight unit name from goodsDetail.weightUnitName. It is combined with unitIName in the "per
     * unit" weight texts of the header and of the material totals.
     */
    String unitWeightName;
    /**
     * Copied from goodsDetail.unitI in init and passed as the unit argument of the cost update. It
     * is a unit code, unlike unitIName, which is the display name.
     */
    String gUnit;
    /**
     * Department code taken from the response's dept.code. The cost update sends it, so that
     * request carries a real value only after init has succeeded.
     */
    String clnCode;
    /**
     * Not filled by init: init reads the department into a local of the same name, and that local
     * shadows this field.
     */
    JsonObject dept = new JsonObject();
    /**
     * Replaced wholesale by the response's list array in init. The arrays below are appended to
     * with addAll instead.
     */
    JsonArray list = new JsonArray();
    /**
     * The holders read these arrays live at render time. Any edit made to them later, such as the
     * step editor changing goodCooks, is seen by the next render call.
     */
    JsonArray goodPropItems = new JsonArray();
    JsonArray goodCooks = new JsonArray();
    JsonArray foodProp = new JsonArray();
    /**
     * Material rows from spTempFoodsBom. Each row carries MatCompTp, MCost, MAmount and MCode, and
     * may carry a nested child array; Step02ViewHolder and Step02ItemViewHolder read them.
     */
    JsonArray fdsBom = new JsonArray();
    JsonArray canbiaoList = new JsonArray();


    /**
     * Builds the top bar with the cost-edit action, inflates the four tab layouts and their
     * holders, and looks up the pager and strip. Only then does it start loading, because init's
     * callback uses all of these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("食材预览");

        mTopBar.addRightTextButton("修改成本", R.id.topbar_right_about_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The permission is checked on each tap. Without it only a toast appears
                        // and no dialog opens.
                        if (!BmApplication.isAuth("app:shicaixiangqing:xiugaichengben")) {
                            showToastMsg("暂无权限!");
                            return ;
                        }

                        // builder is final so that the confirm listener can read its EditText
                        // after the dialog has been shown.
                        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(self);
                        builder.setTitle("修改成本")
                                .setPlaceholder("请输入成本")
                                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Empty text returns early without dismissing the dialog,
                                        // so the user can keep typing and nothing is sent.
                                        String cost = builder.getEditText().getText().toString();
                                        if (StringUtils.isEmpty(cost)) {
                                            return;
                                        }

                                        // The input type allows only digits and one decimal point,
                                        // and the text is trimmed. Text that does not parse, such
                                        // as a lone ".", keeps the dialog open and nothing is
                                        // sent. "12.5" becomes 12.5 with scale 1.
                                        final BigDecimal cost2;
                                        try {
                                            cost2 = new BigDecimal(cost.trim());
                                        } catch (NumberFormatException e) {
                                            return;
                                        }

                                        // The dialog closes only after the value has parsed. The
                                        // request then gets the BigDecimal, which keeps the typed
                                        // scale.
                                        dialog.dismiss();

                                        spUpdateDeptGoodsCostByAPP(cost2);

                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();

                        // Called after show() so that focus and the soft keyboard are requested on
                        // a field that is already in a displayed dialog.
                        QMUIKeyboardHelper.showKeyboard(builder.getEditText(), true);

                    }
                });

        // Reads the code straight from the intent. Rows that open nested previews put their MCode
        // under this same key.
        gCode = getIntent().getStringExtra("gCode");

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated with a null parent because the pager adapter's instantiateItem adds them to the
        // pager itself.
        tab01 = getLayoutInflater().inflate(R.layout.preview_tab_01, null);
        tab02 = getLayoutInflater().inflate(R.layout.preview_tab_02, null);
        tab03 = getLayoutInflater().inflate(R.layout.preview_tab_03, null);
        tab04 = getLayoutInflater().inflate(R.layout.preview_tab_04, null);

        mStep02Answer = new Step02Answer();
        mStep02ViewHolder = new Step02ViewHolder(tab01);

        // Step03ViewHolder renders in its constructor, while goodCooks is still the empty array
        // from its declaration. Its list therefore starts blank until a step is added.
        mStep03Answer = new Step03Answer();
        mStep03ViewHolder = new Step03ViewHolder(tab02);

        mStep04Answer = new Step04Answer();
        mStep04ViewHolder = new Step04ViewHolder(tab03);

        mStep05ViewHolder = new Step05ViewHolder(tab04);

        mViewPager = (ViewPager) findViewById(R.id.vp);

        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts_top);

        // Starts the network load. Everything that depends on the response happens in the success
        // callback, including building the pager.
        init();
    }

    /**
     * Called only from init's success path, after kindCode and the tab titles are set, so that the
     * adapter's count and the strip's titles agree.
     */
    private void initViewPager() {

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: kind "0" gives a count of 1, the nutrition page only. Kind "1", or a
                // null kind, gives 2.
                if ("0".equals(kindCode)) {
                    return 1;
                } else {
                    return 2;
                }

            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the tab views themselves, so the key returned by instantiateItem
                // is compared by identity with the view.
                return view.equals(object);
            }

            // The page must be removed here because a view that still has a parent cannot be added
            // again. Without this, the next instantiateItem for that page would throw.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View viewContainer = new View(getBaseContext());
                // Kind "0" maps position 0 to tab04. Any other kind maps 0 to tab01 and 1 to
                // tab04, matching the title order set in init.
                if ("0".equals(kindCode)) {
                    if (position == 0) {
                        viewContainer = tab04;
                    }

                } else {
                    if (position == 0) {
                        viewContainer = tab01;
                    } else if (position == 1) {
                        viewContainer = tab04;
                    }
                }

                // A wrap-content height lets each page grow with its content.
                container.addView(viewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return viewContainer;
            }
        });

        // Selects the first tab; setViewPager then ties the strip to the pager, starting at index
        // 0.
        mTopNavigationTabStrip.setTabIndex(0, true);

        mTopNavigationTabStrip.setViewPager(mViewPager, 0);

    }

    /**
     * Sends the new cost for this department, material and unit. On success it updates only the
     * cost text on screen and does not reload the preview; on error it shows the message. The
     * loading dialog is dismissed in both cases.
     */
    final void spUpdateDeptGoodsCostByAPP(BigDecimal cost) {

        showLoadingMsg("数据修改中");

        GoodsService.getInstance()
                .spUpdateDeptGoodsCostByAPP(clnCode, gCode, gUnit, cost)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject responseData) {

                        dismissTipDialog();

                        showSuccessMsg("修改成功");

                        // Shows the BigDecimal's own string, so an entry of "12.5" appears as
                        // 12.5. init shows the loaded cost with two decimals, as 12.50.
                        costEditText.setText("" + String.valueOf(cost));

                    }

                    @Override
                    public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                    }
                });
    }

    /**
     * Loads the whole preview in one request. The success callback fills shared state first, then
     * the header views, image tiles, material rows, nutrition, tab titles and, last, the pager. It
     * must run after the holders exist, since it renders through them.
     */
    public void init() {

        showLoadingMsg("数据加载中");

        GoodsService.getInstance()
                .rawPreviewAll(gCode)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject responseData) {

                        dismissTipDialog();

                        // Each part of the response is read through JsonUtils. The locals dept,
                        // list and gCode shadow the fields of the same name.
                        final JsonObject goodsDetail = JsonUtils.jsonElementToJsonObject(responseData.get("goodsDetail"));
                        final JsonObject dept = JsonUtils.jsonElementToJsonObject(responseData.get("dept"));
                        final JsonArray list = JsonUtils.jsonElementToArray(responseData.get("list"));
                        final JsonArray goodPropItems = JsonUtils.jsonElementToArray(responseData.get("goodPropItems"));
                        final JsonArray goodCooks = JsonUtils.jsonElementToArray(responseData.get("goodCooks"));
                        final JsonArray foodProps = JsonUtils.jsonElementToArray(responseData.get("foodProp"));
                        final JsonArray sbTempFoodsBoms = JsonUtils.jsonElementToArray(responseData.get("spTempFoodsBom"));
                        final JsonArray canbiaoList = JsonUtils.jsonElementToArray(responseData.get("canbiaoList"));
                        final JsonObject nutrition = JsonUtils.jsonElementToJsonObject(responseData.get("nutrition"));

                        // list is replaced, while the other arrays are appended to with addAll.
                        // init runs once from onCreate, so they start empty; any further call
                        // would add its entries to what is already there.
                        RowMaterialPreviewActivity.this.list = list;
                        RowMaterialPreviewActivity.this.goodPropItems.addAll(goodPropItems);
                        RowMaterialPreviewActivity.this.goodCooks.addAll(goodCooks);
                        RowMaterialPreviewActivity.this.foodProp.addAll(foodProps);
                        RowMaterialPreviewActivity.this.fdsBom.addAll(sbTempFoodsBoms);
                        RowMaterialPreviewActivity.this.canbiaoList.addAll(canbiaoList);

                        String kindName = JsonUtils.jsonElementToString(goodsDetail.get("kindName"));
                        // kindCode is stored here, before initViewPager runs at the end of this
                        // callback, because the adapter reads it.
                        kindCode = JsonUtils.jsonElementToString(goodsDetail.get("kind"));
                        final Long id = JsonUtils.jsonElementToLong(goodsDetail.get("id"));
                        final String gCode = JsonUtils.jsonElementToString(goodsDetail.get("gCode"));
                        final String gName = JsonUtils.jsonElementToString(goodsDetail.get("gName"));
                        final String gtpName = JsonUtils.jsonElementToString(goodsDetail.get("gtpName"));
                        final String gtpCode = JsonUtils.jsonElementToString(goodsDetail.get("gtpCode"));
                        final String brand = JsonUtils.jsonElementToString(goodsDetail.get("brand"));
                        final String unitWeight = JsonUtils.jsonElementToString(goodsDetail.get("unitWeight"));
                        final String standard = JsonUtils.jsonElementToString(goodsDetail.get("standard"));
                        final Double priceI = JsonUtils.jsonElementToDouble(goodsDetail.get("priceI"));
                        final Double cost = JsonUtils.jsonElementToDouble(goodsDetail.get("cost"));
                        final String incomeRate = JsonUtils.jsonElementToString(goodsDetail.get("incomeRate"));
                        final String barCode = JsonUtils.jsonElementToString(goodsDetail.get("barCode"));
                        final String note1 = JsonUtils.jsonElementToString(goodsDetail.get("note1"));
                        final String unitI = JsonUtils.jsonElementToString(goodsDetail.get("unitI"));

                        // gUnit keeps the unit code for the cost update. unitIName, read next, is
                        // the display name used in texts.
                        gUnit = unitI;

                        unitIName = JsonUtils.jsonElementToString(goodsDetail.get("unitIName"));

                        final String unitWeightD  = JsonUtils.jsonElementToString(goodsDetail.get("weightUnit"));
                        unitWeightName = JsonUtils.jsonElementToString(goodsDetail.get("weightUnitName"));
                        final String alidDays  = JsonUtils.jsonElementToString(goodsDetail.get("alidDays"));
                        final String note3  = JsonUtils.jsonElementToString(goodsDetail.get("note3"));
                        final Boolean isStorge  = JsonUtils.jsonElementToBoolean(goodsDetail.get("isStorge"));
                        final Boolean isCG  = JsonUtils.jsonElementToBoolean(goodsDetail.get("isCG"));
                        final String unitIIName  = JsonUtils.jsonElementToString(goodsDetail.get("unitIIName"));
                        final String convertI  = JsonUtils.jsonElementToString(goodsDetail.get("convertI"));
                        final String unitIIIName  = JsonUtils.jsonElementToString(goodsDetail.get("unitIIIName"));
                        final String convertII  = JsonUtils.jsonElementToString(goodsDetail.get("convertII"));
                        final String succRate  = JsonUtils.jsonElementToString(goodsDetail.get("succRate"));
                        final String makeArea  = JsonUtils.jsonElementToString(goodsDetail.get("makeArea"));
                        // isJL and isTJ are numeric flags. Only 1 counts as yes, so 0 and 2 both
                        // show 否.
                        final int isJL  = JsonUtils.jsonElementToInteger(goodsDetail.get("isJL"));
                        final int isTJ  = JsonUtils.jsonElementToInteger(goodsDetail.get("isTJ"));

                        // clnCode comes from the response's dept object, so the cost update uses
                        // the department that was returned with this material.
                        clnCode  = JsonUtils.jsonElementToString(dept.get("code"));
                        final String deptName  = JsonUtils.jsonElementToString(dept.get("name"));

                        final boolean isZX = JsonUtils.jsonElementToBoolean(goodsDetail.get("isZX"));
                        final boolean isZZC = JsonUtils.jsonElementToBoolean(goodsDetail.get("isZZC"));

                        // The radio pair is shown only when at least one flag is set. For example,
                        // isZX true and isZZC false shows the group with only the zxc button
                        // checked. With both flags false the group is hidden.
                        if (isZX || isZZC) {
                            radioGroupWrap.setVisibility(View.VISIBLE);

                            zxcRadioButton.setChecked(isZX);
                            zzcRadioButton.setChecked(isZZC);
                        } else {
                            radioGroupWrap.setVisibility(View.GONE);
                        }

                        deptTextView.setText(deptName);

                        attrTextView.setText(kindName);
                        categoryTextView.setText(gtpName);
                        alidDaysT.setText(alidDays);
                        note3T.setText(note3);
                        // Boolean flags are shown as 是 for true and 否 for false.
                        isStorgeT.setText(isStorge ? "是" : "否");
                        isCGT.setText(isCG ? "是" : "否");
                        unitIINameT.setText(unitIIName);
                        convertIT.setText(convertI);
                        unitIIINameT.setText(unitIIIName);
                        convertIIT.setText(convertII);
                        succRateT.setText(succRate);
                        makeAreaT.setText(makeArea);
                        isJLT.setText(isJL == 1 ? "是" : "否");

                        isTJT.setText(isTJ == 1 ? "是" : "否");

                        // A raw list shared by every tile's click listener and by the viewer. It
                        // holds the stored relative paths, not full URLs.
                        List imgUrls = new ArrayList();

                        // imgUrlMore is a ';'-separated list of paths. "a.jpg;b.jpg;" yields two
                        // tiles, tagged 0 and 1, because String.split drops trailing empty
                        // strings. Empty or missing text adds no tiles.
                        final String photoUrlsString = JsonUtils.jsonElementToString(goodsDetail.get("imgUrlMore"));
                        if (!StringUtils.isEmpty(photoUrlsString)) {
                            imgUrls.addAll(Arrays.asList(photoUrlsString.split(";")));
                            for (int i = 0; i < imgUrls.size(); i++) {
                                String photoUrl = (String) imgUrls.get(i);

                                final View view = getLayoutInflater().inflate(R.layout.image_item, null);
                                // The tile's tag is its index in imgUrls. The click handler reads
                                // it back to open the viewer at that image.
                                view.setTag(i);
                                ImageView addImage = (ImageView) view.findViewById(R.id.add_image);
                                ImageView delImage = (ImageView) view.findViewById(R.id.del_image);
                                // The delete badge is hidden because this screen is read-only; its
                                // tag still holds the path.
                                delImage.setTag(photoUrl);
                                delImage.setVisibility(View.GONE);

                                // Thumbnails resolve the path through ImageUtils.getImageUrl. The
                                // full-screen viewer uses the prefix in getCustomFormatter
                                // instead.
                                Picasso.with(self).load(ImageUtils.getImageUrl(photoUrl)).into(addImage);

                                final ViewGroup.LayoutParams newParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                floatLayout.addView(view, newParam);

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int position = Integer.parseInt(v.getTag().toString());
                                        showPicker(imgUrls, position);
                                    }
                                });
                            }
                        }

                        gNameEditText.setText(gName);
                        autherCodeEditText.setText(brand);
                        // Example: unitWeight "500", weightUnitName "g" and unitIName "bag" give
                        // "500 g/bag".
                        numEditText.setText(unitWeight + " " + unitWeightName + "/" + unitIName);
                        standardEditText.setText(standard);
                        // Prices are shown with two decimals, so 3.456 becomes "3.46" and 5
                        // becomes "5.00".
                        priceIEditText.setText("" + new DecimalFormat("0.00").format(priceI));
                        costEditText.setText(new DecimalFormat("0.00").format(cost));
                        // incomeRate is shown as sent, with a percent sign appended; "30" shows as
                        // 30%.
                        incomeRateEditText.setText(incomeRate+"%");
                        barCodeEditText.setText(barCode);
                        note1EditText.setText(note1);

                        // Renders the material rows from fdsBom, which was filled above. Calling
                        // it earlier would draw empty sections and zero totals.
                        mStep02ViewHolder.render();

                        mStep05ViewHolder.render(nutrition);

                        // The titles are set before initViewPager, so the strip's tab count
                        // matches the adapter's count: one title for kind "0", two otherwise.
                        if ("0".equals(kindCode)) {
                            mTopNavigationTabStrip.setTitles("营养价值");
                        } else {
                            mTopNavigationTabStrip.setTitles("配料设置", "营养价值");
                        }

                        initViewPager();

                    }

                    @Override
                    public void error(String msg) {
                        dismissTipDialog();

                        showFailMsg(msg);
                    }
                });
    }

    /**
     * Opens the full-screen viewer on the given list, starting at the tapped index. Each path is
     * turned into a URL by the formatter.
     */
    private void showPicker(List<String> imgUrls, int position) {
        new ImageViewer.Builder<>(this, imgUrls)
                .setStartPosition(position)
                .setFormatter(getCustomFormatter())
                .show();
    }

    /**
     * Prefixes Const.IMAGE_SERVER_BASE_URL to the stored path, so "a.jpg" becomes the base URL
     * directly followed by "a.jpg". No separator is inserted.
     */
    private ImageViewer.Formatter<String> getCustomFormatter() {
        return new ImageViewer.Formatter<String>() {
            @Override
            public String format(String customImage) {
                return Const.IMAGE_SERVER_BASE_URL
                        + customImage;
            }
        };
    }


    /**
     * Returns the layout this screen uses, through the base class's getContentViewId hook.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_raw_preview;
    }

    /**
     * Searches goodPropItems in order for the entry whose code equals itemCode and returns that
     * entry's nested goodPropItems array as a List. The first match wins. An unknown code returns
     * a new empty list, so callers can iterate without a check; Step04ViewHolder uses it with
     * "103".
     */
    private List getGoodProps(String itemCode) {
        for (JsonElement item: this.goodPropItems) {
            final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(item);
            if (JsonUtils.jsonElementToString(asJsonObject.get("code")).equals(itemCode)) {
                return JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(asJsonObject.get("goodPropItems")));
            }
        }

        return new ArrayList();
    }

    /**
     * Holds the unit and amount values of the first material row, plus the total price that
     * Step02ViewHolder.render computes.
     */
    class Step02Answer {
        Double totalPrice;

        String unit01;
        String unit01Desc;
        String unit01Value;

        String unit02;
        String unit02Desc;
        String unit02Value;

        String oldAnswerMd5;

        /**
         * Copies the camelCase unit fields (fdUnit, fdAmount, avgUnit and their descriptions) from
         * the first fdsBom row. With no rows, the fields keep their previous values.
         */
        public void setValue() {
            if (fdsBom.size() > 0) {
                final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(RowMaterialPreviewActivity.this.fdsBom.get(0));

                final String fdUnitDes = JsonUtils.jsonElementToString(asJsonObject.get("fdUnitDes"));
                final String unit01 = JsonUtils.jsonElementToString(asJsonObject.get("fdUnit"));
                final String unit01Value = JsonUtils.jsonElementToString(asJsonObject.get("fdAmount"));
                this.unit01 = unit01;
                this.unit01Desc = fdUnitDes;
                this.unit01Value = unit01Value;

                final String unit02 = JsonUtils.jsonElementToString(asJsonObject.get("avgUnit"));
                final String unit02Desc = JsonUtils.jsonElementToString(asJsonObject.get("avgUnitDes"));
                final String unit02Value = JsonUtils.jsonElementToString(asJsonObject.get("avgAmount"));
                this.unit02 = unit02;
                this.unit02Desc = unit02Desc;
                this.unit02Value = unit02Value;
            }


        }
    }

    /**
     * Binds the first tab and places each fdsBom row into one of three sections by its MatCompTp
     * code. It also computes the price and weight totals shown below the sections.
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

        @BindView(R.id.tiaoliao_add_image_view)
        ImageView tiaoliaoAddImageView;

        @BindView(R.id.tiaoliao_layout)
        LinearLayout tiaoliaoLinearLayout;

        @BindView(R.id.total_price_text_view)
        TextView totalPriceTextView;

        @BindView(R.id.hj_text_view)
        TextView hjEditText;

        public Step02ViewHolder(View view) {

            // Binding must come before setAction, which attaches listeners to the bound views.
            ButterKnife.bind(this, view);

            this.setAction();
        }

        public void renderUnitTextView() {
        }

        private void setAction() {

            zhuliaoAddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            fuliaoAddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            tiaoliaoAddImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        /**
         * Clears all three sections first, so calling render again redraws the rows rather than
         * appending duplicates.
         */
        public void render() {
            zhuliaoLinearLayout.removeAllViews();
            fuliaoLinearLayout.removeAllViews();
            tiaoliaoLinearLayout.removeAllViews();

            final String MatCompTp = "MatCompTp";

            // Copies the first row's lowercase unit keys into mStep02Answer and writes the same
            // values back onto that row.
            if (fdsBom.size() > 0) {
                final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(0));

                mStep02Answer.unit01Value = JsonUtils.jsonElementToString(asJsonObject.get("fdamount"));
                mStep02Answer.unit01 = JsonUtils.jsonElementToString(asJsonObject.get("fdunit"));
                mStep02Answer.unit02Value = JsonUtils.jsonElementToString(asJsonObject.get("avgamount"));
                mStep02Answer.unit02 = JsonUtils.jsonElementToString(asJsonObject.get("avgunit"));

                asJsonObject.addProperty("fdamount", mStep02Answer.unit01Value );
                asJsonObject.addProperty("fdunit", mStep02Answer.unit01 );
                asJsonObject.addProperty("avgamount", mStep02Answer.unit02Value );
                asJsonObject.addProperty("avgunit", mStep02Answer.unit02 );
            }

            int size = fdsBom.size();
            double totalAmount = 0.0;
            double totalAmount2 = 0.0;
            // Each row adds MCost × MAmount to the price total and MAmount to the weight total.
            // Example: rows of 100 at 0.02 and 50 at 0.1 give a price total of 7.00 and a weight
            // total of 150.00.
            for (int i = 0; i < size; i++) {
                final JsonObject item = JsonUtils.jsonElementToJsonObject(fdsBom.get(i));

                String MUnitName = JsonUtils.jsonElementToString(item.get("MUnitName"));
                String materialTpCode = JsonUtils.jsonElementToString(item.get(MatCompTp));
                double cost = JsonUtils.jsonElementToDouble(item.get("MCost"));
                double amount = JsonUtils.jsonElementToDouble(item.get("MAmount"));
                final String mcode = JsonUtils.jsonElementToString(item.get("MCode"));

                totalAmount2 += cost * amount;
                totalAmount += amount;

                final View v2 = getLayoutInflater().inflate(R.layout.preview_goods, null);

                // Tapping a row opens a new preview of that row's MCode, after a permission check
                // made at tap time.
                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!BmApplication.isAuth("app:wodeshicai:shicaixiangqing")) {
                            showToastMsg("暂无权限!");
                            return ;
                        }

                        ARouter.getInstance().build("/goods/raw/preview")
                                .withString("gCode", mcode)
                                .navigation();
                    }
                });

                ViewGroup.LayoutParams newParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Each row gets its own item holder, which also builds the rows of the item's
                // nested child array.
                Step02ItemViewHolder itemViewHolder = new Step02ItemViewHolder(v2);
                itemViewHolder.render(item, i);

                // Code "001" goes to the first section, "002" to the second and "003" to the
                // third. A row with any other code is built but added to no section, yet it is
                // still counted in both totals above.
                if (materialTpCode.equals("001")) {
                    zhuliaoLinearLayout.addView(v2, newParam);
                } else if (materialTpCode.equals("002")) {
                    fuliaoLinearLayout.addView(v2, newParam);
                } else if (materialTpCode.equals("003")) {
                    tiaoliaoLinearLayout.addView(v2, newParam);
                }

            }

            mStep02Answer.totalPrice = totalAmount2;

            // Both totals are per main unit; with the example above and unitIName "bag", the price
            // text ends in "7.00元/bag".
            totalPriceTextView.setText("投料总金额:"+new DecimalFormat("0.00").format(totalAmount2)+"元/" + unitIName);
            hjEditText.setText("合计克重:"+new DecimalFormat("0.00").format(totalAmount) + unitWeightName + "/" + unitIName);

        }

    }

    /**
     * Fills one preview_goods row from a material JSON object. It then builds rows for the
     * object's child array inside the row's own child container, by the same method.
     */
    class Step02ItemViewHolder {

        @BindView(R.id.do_type_arrow_image_view)
        ImageView doTypeArrowImageView;

        @BindView(R.id.do_type_text_view)
        TextView doTypeTextView;

        @BindView(R.id.unit_text_view)
        TextView unitTextView;

        @BindView(R.id.unit_arrow_image_view)
        ImageView unitArrowImageView;

        @BindView(R.id.unit_num_edit_text)
        EditText unitNumEditText;

        @BindView(R.id.name_text_view)
        TextView nameTextView;

        @BindView(R.id.note_edit_text)
        EditText noteEditText;

        @BindView(R.id.price_text_view)
        TextView priceTextView;

        @BindView(R.id.unit_num_text_view)
        TextView unitNumTextView;

        @BindView(R.id.ccl_text_view)
        TextView cclTextView;


        @BindView(R.id.summary_text_view)
        TextView summaryTextView;

        @BindView(R.id.child)
        LinearLayout childLinearLayout;

        @BindView(R.id.left_layout)
        View leftLayout;

        @BindView(R.id.expand_icon)
        ImageView expandIcon;

        View view;

        /**
         * Keeps the root view. Binding happens before setAction because the listeners need the
         * bound fields.
         */
        public Step02ItemViewHolder(View view) {

            ButterKnife.bind(this, view);

            this.view = view;

            this.setAction();
        }



        private void setAction() {

            unitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            unitArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            doTypeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            doTypeArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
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
                    // the tag holds the row's index in fdsBom; it is unset while the row is first filled
                    if (null != unitNumEditText.getTag()) {
                        int position = Integer.parseInt(unitNumEditText.getTag().toString());

                        // Edits go straight into the shared fdsBom object at that index, so later
                        // readers of fdsBom see the typed text.
                        final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                        asJsonObject.addProperty("amount", s.toString());
                    }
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
                    // The note watcher also uses unitNumEditText's tag as the row index. render
                    // fills the note before setting that tag, so the initial note text is not
                    // written back.
                    if (null != unitNumEditText.getTag()) {
                        int position = Integer.parseInt(unitNumEditText.getTag().toString());

                        final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(fdsBom.get(position));
                        asJsonObject.addProperty("note", s.toString());
                    }
                }
            });

        }


        /**
         * Top-level entry point; it renders the item as a parent row, not a child.
         */
        public void render(JsonObject item, int position) {
            render(item, position, false);
        }

        /**
         * isChild marks rows built inside another row. Such rows always get the node icon and no
         * expand toggle, but their own child arrays are still laid out below them.
         */
        public void render(JsonObject item, int position, boolean isChild) {
            final String name = JsonUtils.jsonElementToString(item.get("MFDName"));
            final String id = JsonUtils.jsonElementToString(item.get("id"));
            final double num = JsonUtils.jsonElementToDouble(item.get("MAmount"));
            final String unit = JsonUtils.jsonElementToString(item.get("MUnitName"));
            final String code = JsonUtils.jsonElementToString(item.get("fdUnitDes"));
            final String doName = JsonUtils.jsonElementToString(item.get("MDoName"));
            final String mUnit = JsonUtils.jsonElementToString(item.get("MUnitName"));
            final JsonArray child = JsonUtils.jsonElementToArray(item.get("child"));

            // A null or empty MDoName shows as empty text.
            final String doNameStr = Strings.isNullOrEmpty(doName) ? "" : doName;

            if (isChild) {
                expandIcon.setImageResource(R.mipmap.ic_node);
            } else if (child.size() == 0) {
                expandIcon.setImageResource(R.mipmap.ic_node);
            } else {

                expandIcon.setImageResource(R.mipmap.ic_zhankai);

                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the nested list: when it is showing it collapses and the icon
                        // becomes ic_zhankai; otherwise it expands and the icon becomes ic_hebing.
                        // isShown also returns false when an ancestor is hidden.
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

            final Double succRate = JsonUtils.jsonElementToDouble(item.get("succrate"));
            final String note = JsonUtils.jsonElementToString(item.get("note"));
            final String status = StringUtils.isEmpty(note) ? "" :note;
            final double unitPrice = JsonUtils.jsonElementToDouble(item.get("MCost"));

            // The unit price uses plain double concatenation, so 0.015 shows as "(0.015元/g)".
            priceTextView.setText("(" + unitPrice+"元/"+ mUnit+")");

            nameTextView.setText(name);
            // num is a double, so an amount of 200 shows as "200.0 g". The edit text gets the same
            // number with the unit joined directly: "200.0g".
            unitNumTextView.setText(num + " " + mUnit);
            unitNumEditText.setText(num + mUnit);
            unitTextView.setText(unit);
            doTypeTextView.setText(doNameStr);
            // Yield from succrate with two decimals; 85 shows as "85.00%".
            cclTextView.setText(new DecimalFormat("0.00").format(succRate) + "%");
            noteEditText.setText(status);
            // The row total is amount times unit price, so 200 × 0.015 gives "3.00".
            summaryTextView.setText("" + new DecimalFormat("0.00").format(num * unitPrice));

            // The tag is set only after all texts are filled, so the watchers skip the writes that
            // these setText calls trigger.
            unitNumEditText.setTag(position);

            // Children are indexed from 0 within this row's child array. Each child row gets a 10
            // dp bottom margin.
            for (int i = 0; i < child.size(); i++) {
                final JsonObject item1 = JsonUtils.jsonElementToJsonObject(child.get(i));
                final String mcode = JsonUtils.jsonElementToString(item1.get("MCode"));

                final View v2 = getLayoutInflater().inflate(R.layout.preview_goods, null);

                v2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!BmApplication.isAuth("app:wodeshicai:shicaixiangqing")) {
                            showToastMsg("暂无权限!");
                            return ;
                        }

                        ARouter.getInstance().build("/goods/raw/preview")
                                .withString("gCode", mcode)
                                .navigation();
                    }
                });

                FrameLayout.LayoutParams newParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                newParam.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));

                Step02ItemViewHolder itemViewHolder = new Step02ItemViewHolder(v2);
                itemViewHolder.render(item1, i, true);

                childLinearLayout.addView(v2, newParam);
            }


        }
    }

    /**
     * Keeps only an oldAnswerMd5 string, which no code in this class reads or writes.
     */
    class Step03Answer {

        String oldAnswerMd5;
    }

    /**
     * Shows the step list built from goodCooks. An inline form adds a step to goodCooks, and
     * render redraws all steps sorted by stepid.
     */
    class Step03ViewHolder {

        @BindView(R.id.add_step_button)
        QMUIRoundButton addStepButton;

        @BindView(R.id.add_step_layout)
        FrameLayout addStepLayout;

        @BindView(R.id.save_step_button)
        TextView saveStepButton;

        @BindView(R.id.cancel_button)
        TextView cancelButton;

        @BindView(R.id.seq_text_view)
        TextView seqTextView;

        @BindView(R.id.time_edit_text)
        EditText timeEditText;

        @BindView(R.id.desc_edit_text)
        EditText descEditText;

        @BindView(R.id.gyEditText)
        TextView gyEditText;

        @BindView(R.id.list_view)
        LinearLayout listView;



        /**
         * render runs in the constructor, before init has filled goodCooks, so the list starts
         * empty.
         */
        public Step03ViewHolder(View view) {

            ButterKnife.bind(this, view);

            this.setAction();
            this.render();

        }

        private void setAction() {

            addStepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the add form with the next sequence number and clears the previous
                    // inputs. With 3 existing steps it shows 4.
                    addStepLayout.setVisibility(View.VISIBLE);


                    final int size = goodCooks.size();

                    seqTextView.setText("" + (size + 1));

                    descEditText.setText("");
                    timeEditText.setText("");

                    addStepButton.setVisibility(View.GONE);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addStepLayout.setVisibility(View.GONE);
                    addStepButton.setVisibility(View.VISIBLE);
                }
            });

            saveStepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String step = descEditText.getText().toString();
                    String time = timeEditText.getText().toString();

                    // The description is checked before the duration. If either is missing, a
                    // failure message is shown and nothing is added.
                    if (Strings.isNullOrEmpty(step)) {
                        showFailMsg("请输入描述");
                        return ;
                    }

                    if (Strings.isNullOrEmpty(time)) {
                        showFailMsg("请输入时长");
                        return ;
                    }

                    final JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("gcode", gCode);
                    jsonObject.addProperty("stepdes", step);
                    // The duration is entered in minutes and stored in seconds, so 5 becomes 300.
                    // stepid is the current count plus one.
                    jsonObject.addProperty("doneedtime", Long.parseLong(time)*60);
                    jsonObject.addProperty("stepid", goodCooks.size() + 1);

                    // The new step is appended to the shared goodCooks array; render re-sorts it
                    // for display.
                    goodCooks.add(jsonObject);

                    showSuccessMsg("添加完成");

                    addStepLayout.setVisibility(View.GONE);

                    render();

                }
            });

        }

        /**
         * Redraws every step: it copies goodCooks into a list, sorts the copy by stepid in
         * ascending order, and inflates one read-only preview row per step.
         */
        public void render() {

            listView.removeAllViews();

            List list = JsonUtils.jsonArrayToList(goodCooks);
            // Sorting the copy leaves goodCooks in insertion order. The row tag set below is the
            // index in the sorted copy.
            Collections.sort(list, new SortComparator("stepid", "int", "asc"));

            for (int j = 0, size = list.size(); j < size; j++) {

                final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject((JsonElement) list.get(j));

                final String id = JsonUtils.jsonElementToString(asJsonObject.get("id"));
                final String seq = JsonUtils.jsonElementToString(asJsonObject.get("stepid"));
                final String desc = JsonUtils.jsonElementToString(asJsonObject.get("stepdes"));
                // doneedtime is in seconds and is shown in whole minutes by integer division, so
                // 330 shows as 5.
                final long time = JsonUtils.jsonElementToInteger(asJsonObject.get("doneedtime"));
                final String note = JsonUtils.jsonElementToString(asJsonObject.get("stepnote"));

                final View view = getLayoutInflater().inflate(R.layout.preview_tab03_add_food_step_item, null);

                FoodStepItemViewHolder holder = new FoodStepItemViewHolder(view);

                // gyEditText is shared by all rows, so after the loop it shows the stepnote of the
                // last step in sorted order.
                gyEditText.setText(note);

                // Each row is put in preview mode, with its edit form and both action buttons
                // hidden.
                holder.addLayout.setVisibility(View.GONE);
                holder.previewDelButton.setVisibility(View.GONE);
                holder.previewUpdateButton.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.VISIBLE);

                holder.descEditText.setText(desc);
                holder.timeEditText.setText(""+(time/60));

                holder.seqTextView.setText(seq);
                holder.previewSeqTextView.setText(""+seq);
                holder.previewTimeTextView.setText("、预计时长"+(time/60)+" 分");
                holder.descTextView.setText(desc);

                holder.previewLayout.setTag(j);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(self, 10));
                listView.addView(view, params);
            }

        }

    }

    class Step04Answer {

        String oldAnswerMd5;
    }

    /**
     * Orders JSON objects by one field. The field is read as a string and compared as an int or as
     * a string, ascending or descending. Any other type or direction returns 0, and
     * Collections.sort, being stable, then keeps the input order.
     */
    public class SortComparator implements Comparator<JsonObject> {
        private String sortItem;
        private String sortType;
        private String sortDire;

        public SortComparator(String item, String type, String direction) {
            this.sortItem = item;
            this.sortType = type;
            this.sortDire = direction;
        }

        @Override
        public int compare(JsonObject arg0, JsonObject arg1) {
            // The field is read with getAsString, so numeric and string JSON values are both
            // accepted before parsing.
            final String item0 = arg0.getAsJsonObject().get(this.sortItem).getAsString();
            final String item1 = arg1.getAsJsonObject().get(this.sortItem).getAsString();

            // Example: stepid "3" and "1" with int/asc give 3 − 1 = 2, which places 3 after 1.
            // Compared as strings instead, "10" would sort before "9".
            if ("int".equalsIgnoreCase(this.sortType)) {
                int intvalue0 = Integer.parseInt(item0);
                int intvalue1 = Integer.parseInt(item1);
                if ("asc".equalsIgnoreCase(this.sortDire)) {
                    return intvalue0 - intvalue1;
                } else if ("desc".equalsIgnoreCase(this.sortDire)) {
                    return intvalue1 - intvalue0;
                } else {
                    return 0;
                }

            } else if ("string".equalsIgnoreCase(this.sortType)) {
                if ("asc".equalsIgnoreCase(this.sortDire)) {
                    return item0.compareTo(item1);
                } else if ("desc".equalsIgnoreCase(this.sortDire)) {
                    return item1.compareTo(item0);
                } else {
                    return 0;
                }

            } else {
                return 0;
            }
        }

    }

    /**
     * Wraps one step row, which has a preview part and an edit form. Its actions edit or remove
     * the goodCooks entry at the index stored on previewLayout's tag, then ask Step03ViewHolder to
     * redraw.
     */
    class FoodStepItemViewHolder {

        @BindView(R.id.add_layout)
        LinearLayout addLayout;

        @BindView(R.id.preview_layout)
        LinearLayout previewLayout;

        @BindView(R.id.save_step_button)
        TextView saveStepButton;

        @BindView(R.id.cancel_button)
        TextView cancelButton;

        @BindView(R.id.seq_text_view)
        TextView seqTextView;

        @BindView(R.id.time_edit_text)
        EditText timeEditText;

        @BindView(R.id.desc_edit_text)
        EditText descEditText;

        @BindView(R.id.preview_update_button)
        TextView previewUpdateButton;

        @BindView(R.id.preview_del_button)
        TextView previewDelButton;

        @BindView(R.id.preview_seq_text_view)
        TextView previewSeqTextView;

        @BindView(R.id.preview_time_text_view)
        TextView previewTimeTextView;

        @BindView(R.id.desc_text_view)
        TextView descTextView;

        final RowMaterialPreviewActivity activity = RowMaterialPreviewActivity.this;

        public FoodStepItemViewHolder(View view) {

            ButterKnife.bind(this, view);

            this.setAction();
        }

        private void setAction() {
            previewUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the row from preview to its edit form. Cancel switches back without
                    // saving.
                    addLayout.setVisibility(View.VISIBLE);
                    previewLayout.setVisibility(View.GONE);
                }
            });

            saveStepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position comes from previewLayout's tag, which is the sorted index that
                    // Step03ViewHolder.render set.
                    int position = Integer.parseInt(previewLayout.getTag().toString());

                    String step = descEditText.getText().toString();
                    String time = timeEditText.getText().toString();

                    if (Strings.isNullOrEmpty(step)) {
                        showFailMsg("请输入描述");
                        return ;
                    }

                    if (Strings.isNullOrEmpty(time)) {
                        showFailMsg("请输入时长");
                        return ;
                    }

                    // Edits the goodCooks element at the tagged index in place. The duration is
                    // again stored as minutes × 60.
                    final JsonObject asJsonObject = JsonUtils.jsonElementToJsonObject(goodCooks.get(position));

                    asJsonObject.addProperty("stepdes", step);
                    asJsonObject.addProperty("doneedtime", Long.parseLong(time)*60);

                    showSuccessMsg("修改完成");

                    mStep03ViewHolder.addStepLayout.setVisibility(View.GONE);

                    // render rebuilds every row, which replaces this holder's views with new ones.
                    mStep03ViewHolder.render();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addLayout.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                }
            });

            previewDelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through a confirm dialog; only the confirm action removes the
                    // entry.
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(self);
                    builder.setTitle("提示").setMessage("是否删除？");

                    builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });

                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {

                            int position = Integer.parseInt(previewLayout.getTag().toString());

                            // Removal does not renumber stepid on the remaining entries.
                            goodCooks.remove(position);


                            showSuccessMsg("删除完成");

                            dialog.dismiss();

                            mStep03ViewHolder.render();
                        }
                    });
                    QMUIDialog dialog = builder.create(R.style.QMUI_Dialog);
                    dialog.show();
                }
            });
        }




    }


    /**
     * Shows the material's properties read-only. There are two checkbox groups, item codes "103"
     * and "104", and five single-value items "1" to "5", all looked up in foodProp. getStep4Answer
     * turns the current view state back into one JSON entry per item.
     */
    class Step04ViewHolder {

        @BindView(R.id.penren_layout)
        ViewGroup penrenLayout;



        @BindView(R.id.penren_text_view)
        TextView penrenTextView;

        @BindView(R.id.kouwei_layout)
        ViewGroup kouweiLayout;

        @BindView(R.id.kouwei_text_view)
        TextView kouweiTextView;

        @BindView(R.id.shezhe_layout)
        ViewGroup shezheLayout;

        @BindView(R.id.shezhe_text_view)
        TextView shezheTextView;

        @BindView(R.id.xingzhuang_layout)
        ViewGroup xingzhuangLayout;

        @BindView(R.id.xingzhuang_text_view)
        TextView xingzhuangTextView;

        @BindView(R.id.lenren_layout)
        ViewGroup lenrenLayout;

        @BindView(R.id.lenren_text_view)
        TextView lenrenTextView;

        @BindView(R.id.season_layout)
        View seasonLayout;

        @BindView(R.id.season_checkbox_layout)
        QMUIFloatLayout seasonCheckboxLayout;

        @BindView(R.id.canbie_layout)
        View canbieLayout;

        @BindView(R.id.canbie_checkbox_layout)
        QMUIFloatLayout canbieCheckboxLayout;


        public Step04ViewHolder(View view) {

            ButterKnife.bind(this, view);

            this.setAction();
        }

        private void setAction() {

            penrenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String code = v.getTag().toString();

                }
            });

            kouweiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String code = v.getTag().toString();

                }
            });

            shezheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String code = v.getTag().toString();

                }
            });

            xingzhuangLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String code = v.getTag().toString();

                }
            });

            lenrenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String code = v.getTag().toString();

                }
            });
        }

        /**
         * Returns the first foodProp entry whose itemCode equals code, or a new empty object.
         * Callers therefore read absent keys from an empty object instead of handling null.
         */
        private JsonObject getGoodProp(String code) {
            for (JsonElement item: foodProp) {
                final JsonObject object = JsonUtils.jsonElementToJsonObject(item);
                if (JsonUtils.jsonElementToString(object.get("itemCode")).equals(code)) {
                    return object;
                }
            }

            return new JsonObject();
        }

        public void render() {

            // The options for group 103 come from goodPropItems, sorted numerically by propcode.
            // The selected codes come from the foodProp entry's propCode.
            final List goodProps = getGoodProps("103");
            Collections.sort(goodProps, new SortComparator("propcode", "int", "asc"));
            // propCode is stored as ";" followed by comma-separated codes. ";12,15" becomes
            // ["12","15"] once the semicolon is removed and the text is split on commas.
            final List goodPropItems2 = Lists.newArrayList(JsonUtils.jsonElementToString(getGoodProp("103").get("propCode")).replace(";","").split(","));

            seasonCheckboxLayout.removeAllViews();

            for (int j = 0, size = goodProps.size(); j < size; j++) {
                final JsonObject asJsonObject = (JsonObject) goodProps.get(j);
                final String code = JsonUtils.jsonElementToString(asJsonObject.get("propcode"));
                final String name = JsonUtils.jsonElementToString(asJsonObject.get("propname"));

                final CheckBox checkBox = new CheckBox(self);

                checkBox.setTag(code);
                // The checkboxes are disabled, so the user sees the selections but cannot change
                // them.
                checkBox.setEnabled(false);
                checkBox.setText(name);

                if (goodPropItems2.contains(code)) {
                    checkBox.setChecked(true);
                }

                ViewGroup.LayoutParams lp =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                seasonCheckboxLayout.addView(checkBox, lp);
            }

            // Group 104 takes its options from the code and name fields of canbiaoList instead,
            // and checks them against the 104 entry's propCode, which uses the same format.
            final List canbieCodes = Lists.newArrayList(JsonUtils.jsonElementToString(getGoodProp("104").get("propCode")).replace(";","").split(","));

            canbieCheckboxLayout.removeAllViews();

            for (int j = 0, size = canbiaoList.size(); j < size; j++) {
                final JsonObject asJsonObject = (JsonObject) canbiaoList.get(j);
                final String code = JsonUtils.jsonElementToString(asJsonObject.get("code"));
                final String name = JsonUtils.jsonElementToString(asJsonObject.get("name"));

                final CheckBox checkBox = new CheckBox(self);

                checkBox.setTag(code);
                checkBox.setText(name);
                checkBox.setEnabled(false);

                if (canbieCodes.contains(code)) {
                    checkBox.setChecked(true);
                }

                ViewGroup.LayoutParams lp =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                canbieCheckboxLayout.addView(checkBox, lp);

            }


            final JsonObject asJsonObject1 = getGoodProp("1");
            final String propCode1 = JsonUtils.jsonElementToString(asJsonObject1.get("propCode"));
            final String propName1 = JsonUtils.jsonElementToString(asJsonObject1.get("propName"));

            // For items 1 to 5: with a name, the text shows it and the tag holds the code; with no
            // name, the placeholder is shown and the tag keeps whatever it held before.
            if (Strings.isNullOrEmpty(propName1)) {
                penrenTextView.setText("请选择");
            } else {
                penrenTextView.setText(propName1);
                penrenTextView.setTag(propCode1);
            }


            final JsonObject asJsonObject2 = getGoodProp("2");
            final String propCode2 = JsonUtils.jsonElementToString(asJsonObject2.get("propCode"));
            final String propName2 = JsonUtils.jsonElementToString(asJsonObject2.get("propName"));

            if (Strings.isNullOrEmpty(propName2)) {
                kouweiTextView.setText("请选择");
            } else {
                kouweiTextView.setText(propName2);
                kouweiTextView.setTag(propCode2);
            }



            final JsonObject asJsonObject3 = getGoodProp("3");
            final String propCode3 = JsonUtils.jsonElementToString(asJsonObject3.get("propCode"));
            final String propName3 = JsonUtils.jsonElementToString(asJsonObject3.get("propName"));

            if (Strings.isNullOrEmpty(propName3)) {
                shezheTextView.setText("请选择");
            } else {
                shezheTextView.setText(propName3);
                shezheTextView.setTag(propCode3);
            }


            final JsonObject asJsonObject4 = getGoodProp("4");
            final String propCode4 = JsonUtils.jsonElementToString(asJsonObject4.get("propCode"));
            final String propName4 = JsonUtils.jsonElementToString(asJsonObject4.get("propName"));

            if (Strings.isNullOrEmpty(propName4)) {
                xingzhuangTextView.setText("请选择");
            } else {
                xingzhuangTextView.setText(propName4);
                xingzhuangTextView.setTag(propCode4);
            }


            final JsonObject asJsonObject5 = getGoodProp("5");
            final String propCode5 = JsonUtils.jsonElementToString(asJsonObject5.get("propCode"));
            final String propName5 = JsonUtils.jsonElementToString(asJsonObject5.get("propName"));

            if (Strings.isNullOrEmpty(propName5)) {
                lenrenTextView.setText("请选择");
            } else {
                lenrenTextView.setText(propName5);
                lenrenTextView.setTag(propCode5);
            }
        }

        /**
         * Returns seven entries in a fixed order: 103, 104, then 1 to 5.
         */
        public JsonArray getStep4Answer() {
            JsonArray jsonArray = new JsonArray();

            jsonArray.add(getItemAnswer("103", null, seasonCheckboxLayout));
            jsonArray.add(getItemAnswer("104", null, canbieCheckboxLayout));
            jsonArray.add(getItemAnswer("1", penrenTextView, penrenLayout));
            jsonArray.add(getItemAnswer("2", kouweiTextView, kouweiLayout));
            jsonArray.add(getItemAnswer("3", shezheTextView, shezheLayout));
            jsonArray.add(getItemAnswer("4", xingzhuangTextView, xingzhuangLayout));
            jsonArray.add(getItemAnswer("5", lenrenTextView, lenrenLayout));

            return jsonArray;
        }

        /**
         * Builds {foodCode, itemCode, proCode} for one item. itemCode is taken from the layout's
         * tag; the itemCode argument only chooses how proCode is built.
         */
        private JsonObject getItemAnswer(String itemCode, TextView textView, ViewGroup layout) {
            // foodCode is the activity's gCode field.
            String foodCode = gCode;
            String itemCode2 = layout.getTag().toString();

            String propCode = "";

            if ("104".equals(itemCode) || "103".equals(itemCode)) {

                // Checkbox groups rebuild the stored format: ";" followed by the checked tags
                // joined by commas. Checked 12 and 15 give ";12,15," before the trim and ";12,15"
                // after it; nothing checked gives ";". render reads this format back.
                final StringBuilder sb = new StringBuilder();

                sb.append("").append(";");

                for (int i = 0; i < layout.getChildCount(); i++) {
                    // Every child must be a CheckBox for this cast; render adds only checkboxes to
                    // these two layouts.
                    CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        final Object tag = checkBox.getTag();
                        sb.append(tag).append(",");
                    }
                }
                if (sb.toString().endsWith(",")) {
                    sb.replace(sb.length()-1, sb.length(), "");
                }

                propCode = sb.toString();
            } else {
                // Single-value items use the code that render stored in the text view's tag, or ""
                // if no tag was set.
                if (textView.getTag() != null) {
                    propCode = textView.getTag().toString();
                }
            }



            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("foodCode", foodCode);
            jsonObject.addProperty("itemCode", itemCode2);
            jsonObject.addProperty("proCode", propCode);

            return jsonObject;
        }

    }

    /**
     * Shows the nutrition values, one text view per key of the nutrition object.
     */
    class Step05ViewHolder {

        @BindView(R.id.kal)
        TextView kalTextView;
        @BindView(R.id.danBaizhi)
        TextView danBaizhiTextView;
        @BindView(R.id.tangLei)
        TextView tangLeiTextView;

        @BindView(R.id.zhifang)
        TextView zhifangTextView;

        @BindView(R.id.xianWei)
        TextView xianWeiTextView;

        @BindView(R.id.huLuoBoSu)
        TextView huLuoBoSuTextView;
        @BindView(R.id.shiHuangChunDL)
        TextView shiHuangChunDLTextView;
        @BindView(R.id.vb1)
        TextView vb1TextView;
        @BindView(R.id.vb2)
        TextView vb2TextView;

        @BindView(R.id.yanSuan)
        TextView yanSuanTextView;
        @BindView(R.id.vc)
        TextView vcTextView;
        @BindView(R.id.ve)
        TextView veTextView;
        @BindView(R.id.jia)
        TextView jiaTextView;

        @BindView(R.id.na)
        TextView naTextView;
        @BindView(R.id.gai)
        TextView gaiTextView;
        @BindView(R.id.mei)
        TextView meiTextView;
        @BindView(R.id.tie)
        TextView tieTextView;

        @BindView(R.id.meng)
        TextView mengTextView;
        @BindView(R.id.xin)
        TextView xinTextView;
        @BindView(R.id.tong)
        TextView tongTextView;
        @BindView(R.id.lin)
        TextView linTextView;

        @BindView(R.id.xi)
        TextView xiTextView;
        @BindView(R.id.danGuChun)
        TextView danGuChunTextView;



        public Step05ViewHolder(View view) {

            ButterKnife.bind(this, view);

            this.setAction();
        }

        private void setAction() {

        }

        /**
         * Called from init with the response's nutrition object. Values are copied as strings,
         * without formatting or units, into their text views.
         */
        public void render(JsonObject responseData) {
            final String kal = JsonUtils.jsonElementToString(responseData.get("kal"));
            final String danbaizhi = JsonUtils.jsonElementToString(responseData.get("danbaizhi"));
            final String tanglei = JsonUtils.jsonElementToString(responseData.get("tanglei"));
            final String zhifang = JsonUtils.jsonElementToString(responseData.get("zhifang"));
            kalTextView.setText(kal);
            danBaizhiTextView.setText(danbaizhi);
            tangLeiTextView.setText(tanglei);
            zhifangTextView.setText(zhifang);

            final String shifen = JsonUtils.jsonElementToString(responseData.get("shifen"));
            final String xianwei = JsonUtils.jsonElementToString(responseData.get("xianwei"));
            final String huifen = JsonUtils.jsonElementToString(responseData.get("huifen"));
            final String va = JsonUtils.jsonElementToString(responseData.get("va"));
            xianWeiTextView.setText(xianwei);

            final String huluobosu = JsonUtils.jsonElementToString(responseData.get("huluobosu"));
            final String shihuangchundl = JsonUtils.jsonElementToString(responseData.get("shihuangchundl"));
            final String vb1 = JsonUtils.jsonElementToString(responseData.get("vb1"));
            final String vb2 = JsonUtils.jsonElementToString(responseData.get("vb2"));
            huLuoBoSuTextView.setText(huluobosu);
            shiHuangChunDLTextView.setText(shihuangchundl);
            vb1TextView.setText(vb1);
            vb2TextView.setText(vb2);

            final String yansuan = JsonUtils.jsonElementToString(responseData.get("yansuan"));
            final String vc = JsonUtils.jsonElementToString(responseData.get("vc"));
            final String ve = JsonUtils.jsonElementToString(responseData.get("ve"));
            final String jia = JsonUtils.jsonElementToString(responseData.get("jia"));
            yanSuanTextView.setText(yansuan);
            vcTextView.setText(vc);
            veTextView.setText(ve);
            jiaTextView.setText(jia);

            final String na = JsonUtils.jsonElementToString(responseData.get("na"));
            final String gai = JsonUtils.jsonElementToString(responseData.get("gai"));
            final String mei = JsonUtils.jsonElementToString(responseData.get("mei"));
            final String tie = JsonUtils.jsonElementToString(responseData.get("tie"));
            naTextView.setText(na);
            gaiTextView.setText(gai);
            meiTextView.setText(mei);
            tieTextView.setText(tie);

            final String meng = JsonUtils.jsonElementToString(responseData.get("meng"));
            final String xin = JsonUtils.jsonElementToString(responseData.get("xin"));
            final String tong = JsonUtils.jsonElementToString(responseData.get("tong"));
            final String lin = JsonUtils.jsonElementToString(responseData.get("lin"));
            mengTextView.setText(meng);
            xinTextView.setText(xin);
            tongTextView.setText(tong);
            linTextView.setText(lin);

            final String xi = JsonUtils.jsonElementToString(responseData.get("xi"));
            final String danguchun = JsonUtils.jsonElementToString(responseData.get("danguchun"));
            xiTextView.setText(xi);
            danGuChunTextView.setText(danguchun);
        }

    }
}
