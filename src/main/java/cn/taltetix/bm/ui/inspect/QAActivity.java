/*
 * Drives a three-tab safety inspection form: basic details, per-item checks with scores and
 * photos, and a summary. The header record lives in mCrsafemasterEntity and is saved through
 * InspectService. The returned orderno becomes orderNo, after which getCrsafemaster reloads the
 * header and render copies it into the views. The checks tab calls spGetSafeModalItem, which
 * builds the category chips once and rebuilds one InspectItemHolder row per item; each row keeps
 * its CrsafedetailEntity as its root view's tag so the save button can collect them. Photos go
 * from the gallery result through pickingHolder to the GoodsService upload and back into the row's
 * picurl, and the second and third tabs send the user back to the first until the header has an
 * orderno.
 */
package cn.taltetix.bm.ui.inspect;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AqAddSelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.service.InspectService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through ARouter at this path; callers pass orderNo as an int extra, and without it the
 * screen starts a new record.
 */
@Route(path = "/inspect/qa")
public class QAActivity extends BaseActivity {
    /**
     * Tab indexes 0, 1 and 2 select basic details, check items and summary; the top bar save
     * button dispatches on this index.
     */
    @BindView(R.id.nts_top)
    NavigationTabStrip mTopNavigationTabStrip;


    /**
     * Overwritten in onCreate from the intent extra with -1 as the default, and -1 means no saved
     * header yet. After a header save it holds the server's orderno, which is sent with every item
     * query and copied into each detail row.
     */
    @Autowired(name = "orderNo")
    int orderNo;

    /**
     * One inspection item row as sent to saveCrsafedetails. Each InspectItemHolder creates one and
     * keeps it as its root view's tag, and the text watchers and photo callbacks write into it.
     */
    public class CrsafedetailEntity {
        /**
         * Left null when the server gave no dtID, or gave -1 or 0, so the row has no stored detail
         * id yet.
         */
        private Integer id;
        private Integer orderno;
        private Integer safemdid;
        /**
         * Parsed from the score field whenever its text passes isNumeric.
         */
        private BigDecimal factscore;
        /**
         * Photo names joined by ';', e.g. "a;b"; see getPicList, setPicList and delPicList.
         */
        private String picurl;
        /**
         * Follows the description edit text on every change.
         */
        private String factinfo;
        private Integer ischeck;
        private String checkmanid;
        private Date checkdate;
        private String rstinfo;
        private String note;

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setOrderno(Integer orderno) {
            this.orderno = orderno;
        }

        public Integer getOrderno() {
            return orderno;
        }

        public void setSafemdid(Integer safemdid) {
            this.safemdid = safemdid;
        }

        public Integer getSafemdid() {
            return safemdid;
        }

        public void setFactscore(BigDecimal factscore) {
            this.factscore = factscore;
        }

        public BigDecimal getFactscore() {
            return factscore;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setFactinfo(String factinfo) {
            this.factinfo = factinfo;
        }

        public String getFactinfo() {
            return factinfo;
        }

        public void setIscheck(Integer ischeck) {
            this.ischeck = ischeck;
        }

        public Integer getIscheck() {
            return ischeck;
        }

        public void setCheckmanid(String checkmanid) {
            this.checkmanid = checkmanid;
        }

        public String getCheckmanid() {
            return checkmanid;
        }

        public void setCheckdate(Date checkdate) {
            this.checkdate = checkdate;
        }

        public Date getCheckdate() {
            return checkdate;
        }

        public void setRstinfo(String rstinfo) {
            this.rstinfo = rstinfo;
        }

        public String getRstinfo() {
            return rstinfo;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }
    }

    // 主表 Entity
    public class CrsafemasterEntity {
        // 主表 ----------------------------
        private Integer orderno;
        /**
         * Decimal string of the org code from AqAddSelectedOrgEvent; the basic tab refuses to save
         * while it is empty.
         */
        private String clncode;
        /**
         * Set from the date dialog to midnight of the picked day, and parsed from the server with
         * the yyyy-MM-dd HH:mm:ss pattern on reload.
         */
        private Date riqi;
        /**
         * Taken from anjianyuanEditText on a basic-tab save.
         */
        private String clnheadman;
        /**
         * Taken from mdzjEditText on a summary save, and only for users holding the matching
         * permission.
         */
        private String clnheadmannote;
        /**
         * Parsed with Integer.parseInt from renshuEditText on a basic-tab save.
         */
        private Integer personcount;
        /**
         * This and factscoretotal are only displayed by render, with a 分 suffix, or as 0分 when
         * null; this screen never sets them.
         */
        private BigDecimal stdscoretotal;
        private BigDecimal factscoretotal;
        private String edclerkid;
        private Date eddate;
        private Integer issh;
        private Date shdate;
        private String shclerkid;
        /**
         * Taken from ajzjEditText on a summary save, and only for users holding the matching
         * permission.
         */
        private String note;
        /**
         * Display name from the org selection event; render shows 请选择 while it is empty.
         */
        private String clnName;

        public void setOrderno(Integer orderno) {
            this.orderno = orderno;
        }

        public Integer getOrderno() {
            return orderno;
        }

        public void setClncode(String clncode) {
            this.clncode = clncode;
        }

        public String getClncode() {
            return clncode;
        }

        public void setRiqi(Date riqi) {
            this.riqi = riqi;
        }

        public Date getRiqi() {
            return riqi;
        }

        public void setClnheadman(String clnheadman) {
            this.clnheadman = clnheadman;
        }

        public String getClnheadman() {
            return clnheadman;
        }

        public void setClnheadmannote(String clnheadmannote) {
            this.clnheadmannote = clnheadmannote;
        }

        public String getClnheadmannote() {
            return clnheadmannote;
        }

        public void setPersoncount(Integer personcount) {
            this.personcount = personcount;
        }

        public Integer getPersoncount() {
            return personcount;
        }

        public void setStdscoretotal(BigDecimal stdscoretotal) {
            this.stdscoretotal = stdscoretotal;
        }

        public BigDecimal getStdscoretotal() {
            return stdscoretotal;
        }

        public void setFactscoretotal(BigDecimal factscoretotal) {
            this.factscoretotal = factscoretotal;
        }

        public BigDecimal getFactscoretotal() {
            return factscoretotal;
        }

        public void setEdclerkid(String edclerkid) {
            this.edclerkid = edclerkid;
        }

        public String getEdclerkid() {
            return edclerkid;
        }

        public void setEddate(Date eddate) {
            this.eddate = eddate;
        }

        public Date getEddate() {
            return eddate;
        }

        public void setIssh(Integer issh) {
            this.issh = issh;
        }

        public Integer getIssh() {
            return issh;
        }

        public void setShdate(Date shdate) {
            this.shdate = shdate;
        }

        public Date getShdate() {
            return shdate;
        }

        public void setShclerkid(String shclerkid) {
            this.shclerkid = shclerkid;
        }

        public String getShclerkid() {
            return shclerkid;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public String getClnName() {
            return clnName;
        }

        public void setClnName(String clnName) {
            this.clnName = clnName;
        }
    }

    /**
     * The store and date text views open pickers when tapped, and the two edit texts below are
     * read when the basic tab is saved.
     */
    @BindView(R.id.mendian_text_view)
    TextView mendianTextView;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.renshu_edit_text)
    EditText renshuEditText;
    @BindView(R.id.anjianyuan_edit_text)
    EditText anjianyuanEditText;
    /**
     * Summary totals filled by render.
     */
    @BindView(R.id.zf_text_view)
    TextView zfTextView;
    @BindView(R.id.bzf_text_view)
    TextView bzfTextView;
    /**
     * Summary edit texts. Each is disabled in onCreate when the user lacks its permission, and
     * saveCrsafemasterEntity(2) only reads and requires the ones the user may edit.
     */
    @BindView(R.id.ajzj_edit_text)
    EditText ajzjEditText;
    @BindView(R.id.mdzj_edit_text)
    EditText mdzjEditText;

    /**
     * Per-tab save buttons. The top bar save clicks the one for the current tab, so the permission
     * checks run the same way on either path.
     */
    @BindView(R.id.tap1SaveButton)
    QMUIRoundButton tap1SaveButton;
    @BindView(R.id.tap2SaveButton)
    QMUIRoundButton tap2SaveButton;
    @BindView(R.id.tap3SaveButton)
    QMUIRoundButton tap3SaveButton;

    /**
     * Tab content panels; each tab branch of onEndTabSelected shows one and hides the other two.
     */
    @BindView(R.id.tap01)
    LinearLayout tap01LinearLayout;
    @BindView(R.id.tap02)
    LinearLayout tap02LinearLayout;
    @BindView(R.id.tap03)
    LinearLayout tap03LinearLayout;

    /**
     * Header record. It is null only until onCreate creates a blank one or getCrsafemaster fills
     * it, and each reload replaces it with a new object.
     */
    CrsafemasterEntity mCrsafemasterEntity;

    /**
     * Holds one chip per category, built only on the first item load.
     */
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    /**
     * Holds one inspect_item view per item of the current category; each child's tag is its
     * CrsafedetailEntity.
     */
    @BindView(R.id.content_view)
    LinearLayout contentView;

    /**
     * Categories from the first item query. The chip-building branch only runs while this list is
     * empty, so later responses never rebuild the chips.
     */
    List<JsonElement> list = new ArrayList<>();
    /**
     * Items of the current category from the latest response; cleared and refilled on each load.
     */
    List<JsonElement> subList = new ArrayList<>();

    /**
     * ItemCode of the selected category. It is empty on the first query, then set to the first
     * category's code, and changed by chip clicks.
     */
    String categoryId = "";

    /**
     * Wires the top bar, the permission-based disabling, both pickers, the tab strip and the save
     * buttons, then either loads an existing header or starts a blank one. Listeners that read
     * mCrsafemasterEntity run only on later user actions, after this method has set it or started
     * loading it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("安全巡检");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });

        // -1 marks a new inspection and is tested at the end of this method.
        orderNo = getIntent().getIntExtra("orderNo", -1);
        // Users without this permission cannot edit the inspector summary, and the summary save
        // skips that field for them.
        if (!BmApplication.isAuth("app:anquanxunjianmingxi:anjianrenyuanzongjie")) {
            ajzjEditText.setEnabled(false);
        }

        if (!BmApplication.isAuth("app:anquanxunjianmingxi:mendianfuzerenzongjie")) {
            mdzjEditText.setEnabled(false);
        }

        // Routes the save to the visible tab's button, so each tab keeps its own validation and
        // permission check.
        mTopBar.addRightTextButton("保存", R.id.topbar_right_about_button).setOnClickListener(view -> {
            int pos = mTopNavigationTabStrip.getTabIndex();
            if (pos == 0) {
                tap1SaveButton.performClick();
            } else if (pos == 1) {
                tap2SaveButton.performClick();
            } else if (pos == 2) {
                tap3SaveButton.performClick();
            }
        });



        if (!BmApplication.isAuth("app:anquanxunjianmingxi:anjianrenyuanzongjie")) {
            ajzjEditText.setEnabled(false);
        }

        if (!BmApplication.isAuth("app:anquanxunjianmingxi:mendianfuzerenzongjie")) {
            mdzjEditText.setEnabled(false);
        }

        mendianTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The org picker screen answers by posting AqAddSelectedOrgEvent, which
                // onMessageEvent handles.
                ARouter.getInstance().build("/inspect/select/org").withString("from", "qaAdd").navigation();
            }
        });

        timeTextView.setOnClickListener(view -> {
            // The dialog opens on today's date.
            Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(
                    QAActivity.this, // 上下文
                    new DatePickerDialog.OnDateSetListener() {
                        // 绑定监听器
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // 修改日期显示
                            timeTextView.setText(new StringBuilder()
                                    .append(year)
                                    .append("-")
                                    .append((monthOfYear + 1) < 10 ? "0"
                                            + (monthOfYear + 1) : (monthOfYear + 1))
                                    .append("-")
                                    .append((dayOfMonth < 10) ? "0" + dayOfMonth
                                            : dayOfMonth));
                            // The text above adds one to the zero-based month and pads to two
                            // digits, so month index 2 and day 5 show as -03-05. clear() wipes the
                            // current time of day, so riqi holds midnight of the picked day.
                            Calendar selected = Calendar.getInstance();
                            selected.clear();
                            selected.set(year, monthOfYear, dayOfMonth);
                            mCrsafemasterEntity.setRiqi(selected.getTime());
                        }
                    },
                    c.get(Calendar.YEAR), // 传入年份
                    c.get(Calendar.MONTH), // 传入月份
                    c.get(Calendar.DAY_OF_MONTH) // 传入天数
            );
            dialog.show();
        });

        mTopNavigationTabStrip.setTitles("基本资料", "检查项目", "总结");
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String itemTitle, int itemIndex) {


            }

            @Override
            public void onEndTabSelected(String itemTitle, int itemIndex) {
                if (itemIndex == 0) {
                    tap01LinearLayout.setVisibility(View.VISIBLE);
                    tap02LinearLayout.setVisibility(View.GONE);
                    tap03LinearLayout.setVisibility(View.GONE);
                } else if (itemIndex == 1) {

                    // Both later tabs need a saved header, because item queries and detail rows
                    // use its orderno. Without it the strip is forced back to the first tab.
                    if (mCrsafemasterEntity == null || mCrsafemasterEntity.getOrderno() == null) {
                        mTopNavigationTabStrip.setTabIndex(0);
                        showToastMsg("请完成第一步资料");
                        return;
                    }

                    tap01LinearLayout.setVisibility(View.GONE);
                    tap02LinearLayout.setVisibility(View.VISIBLE);
                    tap03LinearLayout.setVisibility(View.GONE);
                    // Reloads the items each time this tab is entered, rebuilding the rows from
                    // server data.
                    spGetSafeModalItem();
                } else if (itemIndex == 2) {
                    if (mCrsafemasterEntity == null || mCrsafemasterEntity.getOrderno() == null) {
                        mTopNavigationTabStrip.setTabIndex(0);
                        showToastMsg("请完成第一步资料");
                        return;
                    }

                    tap01LinearLayout.setVisibility(View.GONE);
                    tap02LinearLayout.setVisibility(View.GONE);
                    tap03LinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts on the basic tab.
        mTopNavigationTabStrip.setTabIndex(0);

        tap1SaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BmApplication.isAuth("app:anquanxunjianmingxi:jibenziliaobaocun")) {
                    showToastMsg("暂无权限!");
                    return;
                }
                saveCrsafemasterEntity(0);
            }
        });

        tap2SaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BmApplication.isAuth("app:anquanxunjianmingxi:jianchaxiangmu")) {
                    showToastMsg("暂无权限!");
                    return;
                }
                // Only children tagged with a CrsafedetailEntity are collected, which gives one
                // entity per rendered item of the current category.
                int count = contentView.getChildCount();
                List<CrsafedetailEntity> crsafedetailEntities = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View view1 = contentView.getChildAt(i);
                    if (view1.getTag() != null && view1.getTag() instanceof CrsafedetailEntity) {
                        crsafedetailEntities.add((CrsafedetailEntity) view1.getTag());
                    }
                }
                saveCrsafedetails(crsafedetailEntities);
            }
        });

        tap3SaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!BmApplication.isAuth("app:anquanxunjianmingxi:zongjiebaocun")) {
                    showToastMsg("暂无权限!");
                    return;
                }
                saveCrsafemasterEntity(2);
            }
        });

        // A known orderNo loads the stored header; otherwise a blank header receives the picker
        // and form values.
        if (orderNo != -1) {
            getCrsafemaster();
        } else {
            mCrsafemasterEntity = new CrsafemasterEntity();
        }


    }

    /**
     * Validates and saves the header. pos 0 checks the store, date, inspector name and head count,
     * then copies the two text fields in. pos 2 requires each summary the user may edit and copies
     * it in, and other values skip validation. On success the returned orderno is stored in both
     * orderNo and the entity, then getCrsafemaster reloads the header and render refreshes every
     * field.
     */
    private void saveCrsafemasterEntity(int pos) {
        showLoadingMsg("数据加载中....");

        if (mCrsafemasterEntity == null) {
            showToastMsg("请填写巡检内容");
            return;
        }
        if (pos == 0) {
            if (StringUtils.isEmpty(mCrsafemasterEntity.getClncode())) {
                showToastMsg("请选择巡检门店");
                return;
            }

            if (mCrsafemasterEntity.getRiqi() == null) {
                showToastMsg("请填写巡检日期");
                return;
            }

            String anjianren = anjianyuanEditText.getText().toString();
            if (StringUtils.isEmpty(anjianren)) {
                showToastMsg("请填写安检人名");
                return;
            }

            String renshu2 = renshuEditText.getText().toString();
            if (StringUtils.isEmpty(renshu2)) {
                showToastMsg("请填写人数");
                return;
            }

            mCrsafemasterEntity.setClnheadman(anjianren);
            // Head count text such as "12" is stored as 12.
            mCrsafemasterEntity.setPersoncount(Integer.parseInt(renshu2));
        } else if (pos == 2) { // 总结
            if (BmApplication.isAuth("app:anquanxunjianmingxi:anjianrenyuanzongjie")) {
                String edtext = ajzjEditText.getText().toString();
                if (StringUtils.isEmpty(edtext)) {
                    showToastMsg("请输入安检人员总结");
                    return;
                }
                mCrsafemasterEntity.setNote(edtext);
            }

            if (BmApplication.isAuth("app:anquanxunjianmingxi:mendianfuzerenzongjie")) {
                String edtext2 = mdzjEditText.getText().toString();
                if (StringUtils.isEmpty(edtext2)) {
                    showToastMsg("请输入门店负责人总结");
                    return;
                }
                mCrsafemasterEntity.setClnheadmannote(edtext2);
            }
        }

        // Each validation failure above returns before this call, so the request is only sent when
        // the chosen tab's checks pass.
        InspectService.getInstance().save(mCrsafemasterEntity).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject obj) {
                showSuccessMsg("保存成功");
                // 获取当前单号信息
                JsonElement info = obj.get("crsafemaster");
                JsonObject crsafemaster = JsonUtils.jsonElementToJsonObject(info);
                // This orderno is what lets the user open the second and third tabs.
                int orderno = JsonUtils.jsonElementToInteger(crsafemaster.get("orderno"));
                orderNo = orderno;
                mCrsafemasterEntity.setOrderno(orderno);

                // Reloading replaces mCrsafemasterEntity with the server copy, which brings in
                // fields such as the score totals that this screen never sets.
                getCrsafemaster();

            }

            @Override
            public void error(String err) {
                showFailMsg(err);
            }
        });
    }
    /**
     * Sends all collected rows of the current category in one call, then reloads the category so
     * the rows show the stored values, including each row's dtID.
     */
    private void saveCrsafedetails(List<CrsafedetailEntity> crsafedetailEntities) {
        showLoadingMsg("数据保存中....");
        InspectService.getInstance().saveCrsafedetails(crsafedetailEntities).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject obj) {
                showSuccessMsg("保存成功");
                spGetSafeModalItem();
            }

            @Override
            public void error(String err) {
                showFailMsg(err);
            }
        });
    }


    /**
     * Queries items for the header's store, the selected category and orderNo. The first response,
     * while list is empty, also supplies the categories: the first one's ItemCode becomes
     * categoryId, and chips are built with the first one highlighted. Each response replaces
     * subList and rebuilds contentView from it, so edits in the previous rows that were not saved
     * are dropped.
     */
    private void spGetSafeModalItem() {
        showLoadingMsg("数据保存中....");
        InspectService.getInstance().spGetSafeModalItem(mCrsafemasterEntity.getClncode(), categoryId, orderNo + "").subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject obj) {
                // category
                if (list.size() == 0) {
                    List<JsonElement> listBean = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(obj.get("list")));
                    list.clear();
                    list.addAll(listBean);
                    if (list.size() > 0) {
                        // The first query was sent with an empty categoryId; later queries name
                        // this category.
                        categoryId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(list.get(0)).get("ItemCode"));
                    }
                    categoryLayout.removeAllViews();

                    for (JsonElement category : list) {
                        JsonObject categoryObj = JsonUtils.jsonElementToJsonObject(category);
                        String title = JsonUtils.jsonElementToString(categoryObj.get("ItemDes"));


                        View itemView = getLayoutInflater().inflate(R.layout.scroll_item, null);
                        TextView titleTextView = (TextView) itemView.findViewById(R.id.text_view);
                        titleTextView.setText(title);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Leaves a 10dp gap to the left of each chip.
                        params.setMargins(QMUIDisplayHelper.dp2px(self, 10), 0, 0, 0);

                        categoryLayout.addView(itemView, params);
                        // Only the first chip starts highlighted, matching the categoryId chosen
                        // above.
                        if (categoryLayout.getChildCount() == 1) {
                            itemView.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                            titleTextView.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        // A chip click reloads the items for its category and restyles every chip:
                        // white text on the selected background for the clicked one, and the
                        // theme's black on the plain background for the rest.
                        itemView.setOnClickListener(cView -> {
                            categoryId = JsonUtils.jsonElementToString(categoryObj.get("ItemCode"));
                            spGetSafeModalItem();
                            int childCount = categoryLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View categoryView = categoryLayout.getChildAt(i);
                                TextView tagTextView = (TextView) categoryView.findViewById(R.id.text_view);

                                if (cView == categoryView) {
                                    categoryView.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                    tagTextView.setTextColor(getResources().getColor(android.R.color.white));
                                } else {
                                    categoryView.setBackgroundResource(R.drawable.radius_menu_item_bg);
                                    tagTextView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));

                                }
                            }
                        });

                    }
                }

                // subList
                List<JsonElement> arrayList = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(obj.get("subList")));
                // The items of the new response replace the old ones completely.
                subList.clear();
                subList.addAll(arrayList);

                // 循环
                contentView.removeAllViews();
                // Each item gets a new holder and CrsafedetailEntity, and render fills the entity
                // from the item before the row is attached.
                for (JsonElement sub : subList) {
                    JsonObject subObj = JsonUtils.jsonElementToJsonObject(sub);


                    View inspectItem = getLayoutInflater().inflate(R.layout.inspect_item, null);
                    InspectItemHolder holder = new InspectItemHolder(inspectItem);
                    holder.render(subObj);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // Leaves a 10dp gap above each item row.
                    params.setMargins(
                            0,
                            QMUIDisplayHelper.dp2px(self, 10), 0, 0);

                    contentView.addView(inspectItem, params);
                }
                // The loading tip is dismissed here only on success; the error path shows its own
                // message instead.
                dismissTipDialog();
            }

            @Override
            public void error(String err) {
                showFailMsg(err);
            }
        });
    }


    /**
     * Loads the header for orderNo and replaces mCrsafemasterEntity with it, parsing dates with
     * the yyyy-MM-dd HH:mm:ss pattern, then renders it.
     */
    private void getCrsafemaster() {
        showLoadingMsg("数据加载中....");
        InspectService.getInstance().getCrsafemaster(orderNo).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject obj) {
                // 获取当前单号信息
                JsonElement info = obj.get("crsafemaster");
                JsonObject crsafemaster = JsonUtils.jsonElementToJsonObject(info);
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                mCrsafemasterEntity = gson.fromJson(crsafemaster, CrsafemasterEntity.class);
                render();
                dismissTipDialog();
            }

            @Override
            public void error(String err) {
                showFailMsg(err);
            }
        });
    }


    /**
     * Receives the store chosen on the org picker on the main thread, which is needed because
     * render touches views. The int code becomes the decimal string clncode, e.g. 15 becomes "15".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AqAddSelectedOrgEvent u) {
        int code = u.getCode();
        String clnName = u.getName();

        mCrsafemasterEntity.setClncode(code + "");
        mCrsafemasterEntity.setClnName(clnName);
        render();
    }


    /**
     * Copies the header into the basic and summary views. It uses 请选择 for an unset store or date,
     * empty text for unset fields and 0分 for missing totals, so a total of 85.5 shows as 85.5分. It
     * returns at once while the header is null.
     */
    final void render() {
        if (mCrsafemasterEntity == null) {
            return;
        }
        if (StringUtils.isEmpty(mCrsafemasterEntity.getClnName())) {
            mendianTextView.setText("请选择");
        } else {
            mendianTextView.setText(mCrsafemasterEntity.getClnName());
        }

        if (mCrsafemasterEntity.getRiqi() == null) {
            timeTextView.setText("请选择");
        } else {
            // Shows only the day part of riqi, in yyyy-MM-dd form.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            timeTextView.setText(formatter.format(mCrsafemasterEntity.getRiqi()));
        }

        if (mCrsafemasterEntity.getPersoncount() == null) {
            renshuEditText.setText("");
        } else {
            renshuEditText.setText(mCrsafemasterEntity.getPersoncount() + "");
        }

        if (StringUtils.isEmpty(mCrsafemasterEntity.getClnheadman())) {
            anjianyuanEditText.setText("");
        } else {
            anjianyuanEditText.setText(mCrsafemasterEntity.getClnheadman());
        }

        if (StringUtils.isEmpty(mCrsafemasterEntity.getNote())) {
            ajzjEditText.setText("");
        } else {
            ajzjEditText.setText(mCrsafemasterEntity.getNote());
        }

        if (StringUtils.isEmpty(mCrsafemasterEntity.getClnheadmannote())) {
            mdzjEditText.setText("");
        } else {
            mdzjEditText.setText(mCrsafemasterEntity.getClnheadmannote());
        }

        if (mCrsafemasterEntity.getFactscoretotal() == null) {
            zfTextView.setText("0分");
        } else {
            zfTextView.setText(mCrsafemasterEntity.getFactscoretotal() + "分");
        }

        if (mCrsafemasterEntity.getStdscoretotal() == null) {
            bzfTextView.setText("0分");
        } else {
            bzfTextView.setText(mCrsafemasterEntity.getStdscoretotal() + "分");
        }
    }

    /**
     * Resolves a theme attribute to its color resource and reads that color. When the resource
     * cannot be found, getColor throws NotFoundException and the method returns -1, which as an
     * ARGB int is opaque white.
     */
    public static int getAttributeColor(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }

    /**
     * Opens a full-screen viewer on a single image; the formatter maps the stored path to what the
     * viewer loads.
     */
    private void showPicker(final String path) {
        List<String> images = new ArrayList<>();
        images.add(path);
        new ImageViewer.Builder<String>(this, images)
                .setStartPosition(0)
                .setFormatter(getCustomFormatter())
                .show();
    }

    /**
     * Passes each image path through ImageUtils.getImageUrl before the viewer loads it.
     */
    private ImageViewer.Formatter<String> getCustomFormatter() {
        return new ImageViewer.Formatter<String>() {
            @Override
            public String format(String customImage) {
                return ImageUtils.getImageUrl(customImage);
            }
        };
    }

    @Override
    public int getContentViewId() {
        // The @BindView ids in this class refer to views in this layout.
        return R.layout.activity_inspect_qa;
    }

    /**
     * Binds one inspect_item view and keeps the row's CrsafedetailEntity as that view's tag. Edits
     * to the description and score fields are written into the entity as they happen. render fills
     * the entity and views from server data, and the photo strip reads and rewrites the entity's
     * picurl.
     */
    class InspectItemHolder {
        @BindView(R.id.seq_text_view)
        TextView seqTextView;
        @BindView(R.id.desc_text_view)
        TextView descTextView;
        @BindView(R.id.float_layout)
        QMUIFloatLayout floatLayout;
        @BindView(R.id.desc_edit_text)
        EditText descEditText;
        @BindView(R.id.zf_text_view)
        TextView zfTextView;
        @BindView(R.id.sd_edit_text)
        EditText sdEditText;

        View view;

        public InspectItemHolder(View view) {
            ButterKnife.bind(this, view);

            this.view = view;

            CrsafedetailEntity crsafedetailEntity = new CrsafedetailEntity();
            // Tagging the root view is how tap2SaveButton finds the entity, and how the watchers
            // and renderImage reach it.
            this.view.setTag(crsafedetailEntity);

            descEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                // Stores the description text on every change, including the setText done by
                // render.
                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    CrsafedetailEntity crsafedetailEntity = (CrsafedetailEntity) view.getTag();
                    crsafedetailEntity.setFactinfo(text);
                }
            });
            sdEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();

                    // Text that isNumeric rejects, such as an empty field, leaves the previous
                    // score in the entity.
                    if (!isNumeric(text)) {
                        return;
                    }

                    CrsafedetailEntity crsafedetailEntity = (CrsafedetailEntity) view.getTag();
                    crsafedetailEntity.setFactscore(new BigDecimal(text));
                }
            });
        }

        /**
         * Requires the whole string to start with at least one digit: "12" and "12.5" match, while
         * "" and ".5" do not.
         */
        public boolean isNumeric(String str) {
            Pattern pattern = Pattern.compile("[0-9]+.*[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (!isNum.matches()) {
                return false;
            }
            return true;
        }

        /**
         * Splits picurl on ';', so "a;b" gives two paths, and an empty or null value gives no
         * paths.
         */
        String[] getPicList(String picurl) {
            if (StringUtils.isEmpty(picurl)) {
                return new String[]{};
            }
            return picurl.split(";");
        }

        /**
         * Appends to the list: with picurl "a" and add "x;y" the result is "a;x;y", and with an
         * empty picurl it is just "x;y".
         */
        String setPicList(String picurl, String add) {
            if (StringUtils.isEmpty(picurl)) {
                return add;

            }
            return picurl + ";" + add;
        }

        /**
         * Removes a path by text replacement and then collapses the doubled separator, so deleting
         * "b" from "a;b;c" gives "a;;c" and then "a;c".
         */
        String delPicList(String picurl, String del) {
            if (StringUtils.isEmpty(picurl)) {
                return "";

            }
            return picurl.replace(del, "").replace(";;", ";");
        }


        /**
         * Rebuilds the photo strip from the entity's picurl: one thumbnail with a delete button
         * per path, then a single add tile at the end. A delete rewrites picurl and rebuilds the
         * strip, and the add tile opens the gallery for multiple images.
         */
        public void renderImage() {
            floatLayout.removeAllViews();

            CrsafedetailEntity crsafedetailEntity = (CrsafedetailEntity) view.getTag();

            String picUrl = crsafedetailEntity.getPicurl();
            for (String path : getPicList(picUrl)) {
                View imageView = getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView imageView1 = (ImageView) imageView.findViewById(R.id.add_image);
                ImageView delImage = (ImageView) imageView.findViewById(R.id.del_image);

                // The path is kept on the delete button's tag so the listener knows which entry to
                // remove.
                delImage.setTag(path);
                delImage.setOnClickListener(v -> {
                    String destPath = v.getTag().toString();
                    crsafedetailEntity.setPicurl(delPicList(crsafedetailEntity.getPicurl(), destPath));
                    renderImage();
                });

                if (ImageUtils.isLocalUrl(path)) {
                    Picasso.with(self).load("file://" + path).into(imageView1);

                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(path)).into(imageView1);
                }

                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(path);
                    }
                });

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                floatLayout.addView(imageView, layoutParams);
            }


            // From here on, view means the add tile, not the holder's root view.
            View view = getLayoutInflater().inflate(R.layout.add_image, null);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            floatLayout.addView(view, layoutParams);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动图片选择器
                    pickingHolder = InspectItemHolder.this;
                    // pickingHolder, set just above, lets onActivityResult send the chosen images
                    // back to this row; the result arrives under CHOOSE_REQUEST.
                    PictureSelector.create(QAActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });

        }

        /**
         * Uploads the picked local files, then appends the returned names, joined with ';', to the
         * entity's picurl and rebuilds the strip. For example, files ["x","y"] on picurl "a" give
         * "a;x;y".
         */
        final void uploadFile(List<String> localList, CrsafedetailEntity crsafedetailEntity) {
            showLoadingMsg("上传图片中");
            GoodsService.getInstance().uploadFile(localList).subscribe(new BmDefaultObserver() {
                @Override
                public void success(JsonObject obj) {
                    dismissTipDialog();
                    JsonArray fileArray = JsonUtils.jsonElementToArray(obj.get("files"));
                    List<String> list = new ArrayList<>();
                    for (JsonElement f : fileArray) {
                        list.add(JsonUtils.jsonElementToString(f));
                    }

                    String origin = crsafedetailEntity.getPicurl();
                    crsafedetailEntity.setPicurl(setPicList(origin, StringUtils.join(list, ";")));
                    renderImage();


                }

                @Override
                public void error(String err) {
                    dismissTipDialog();
                    showFailMsg(err);
                }
            });
        }

        /**
         * Fills the row's entity from the item object before setting the views. It copies in
         * orderNo, the photos, the item ID as safemdid, and the fact text and score.
         */
        public void render(JsonObject subObj) {
            String seqNO = JsonUtils.jsonElementToString(subObj.get("SnNo"));
            Integer dtID = JsonUtils.jsonElementToInteger(subObj.get("dtID"), -1);
            Integer id = JsonUtils.jsonElementToInteger(subObj.get("ID"));
            String desc = JsonUtils.jsonElementToString(subObj.get("StdInfo"));
            String stdScore = JsonUtils.jsonElementToString(subObj.get("StdScore"));
            Double factScore = JsonUtils.jsonElementToDouble(subObj.get("FactScore"));
            String factInfo = JsonUtils.jsonElementToString(subObj.get("FactInfo"));
            String picURL = JsonUtils.jsonElementToString(subObj.get("PicURL"));


            CrsafedetailEntity crsafedetailEntity = (CrsafedetailEntity) view.getTag();
            crsafedetailEntity.setOrderno(orderNo);
            crsafedetailEntity.setPicurl(picURL);
            crsafedetailEntity.setSafemdid(id);
            crsafedetailEntity.setFactinfo(factInfo);
            crsafedetailEntity.setFactscore(new BigDecimal(factScore));
            // Without a usable dtID (missing, the -1 fallback given to the reader, or 0), the id
            // stays null.
            if (subObj.get("dtID") == null || dtID == -1 || dtID == 0) {
                crsafedetailEntity.setId(null);
            } else {
                crsafedetailEntity.setId(dtID);
            }


            // SnNo 3 shows as 3、.
            seqTextView.setText(seqNO + "、");
            descTextView.setText(desc);
            descEditText.setText(factInfo);

            zfTextView.setText(stdScore);
            // Setting the edit texts fires the watchers, which write the same text and score back
            // into the entity; a factScore of 5.0 shows as "5.0".
            sdEditText.setText(factScore + "");

            renderImage();
        }
    }

    final RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Row whose add tile was tapped last; it is read in onActivityResult.
     */
    InspectItemHolder pickingHolder;

    /**
     * Handles only a successful gallery result. It collects the path of each selected media item
     * and hands them, with the row's entity, to the row that opened the gallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                paths.add(media.getPath());
            }
            pickingHolder.uploadFile(paths, (CrsafedetailEntity) pickingHolder.view.getTag());
        }
    }

}
