/*
 * Shows the detail items of one inspection, identified by orderNo and clnCode, as a list of
 * read-only rows. After ARouter injects those two values from the intent, onCreate requests the
 * items through InspectService, and each returned JSON object becomes an inspect_item view driven
 * by an InspectItemHolder. Every row view carries a CrsafedetailEntity in its tag: render fills it
 * from the JSON, and the holder's text watchers and picture handlers keep it in step with the
 * row's contents. Picture lists are stored as one semicolon-joined string, and tapping a thumbnail
 * opens a full-screen ImageViewer.
 */
package cn.taltetix.bm.ui.inspect;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.service.InspectService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Callers reach this screen through ARouter by this path and pass the "orderNo" and "clnCode"
 * extras.
 */
@Route(path = "/inspect/kf")
public class KFActivity extends BaseActivity {

    /**
     * An int, so when the "orderNo" extra is absent it keeps its default of 0; it is sent to the
     * server as a decimal string, for example 42 becomes "42".
     */
    @Autowired(name = "orderNo")
    int orderNo;

    /**
     * Null when the launching intent has no "clnCode" extra.
     */
    @Autowired(name = "clnCode")
    String clnCode;

    @BindView(R.id.content_view)
    LinearLayout contentView;

    @BindView(R.id.tap02)
    LinearLayout tap02LinearLayout;

    List<JsonElement> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("安全巡检-扣分明细");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // Injection must come before spGetSafeModalItemDetailKF, which reads orderNo and clnCode;
        // called earlier, the request would carry 0 and null.
        ARouter.getInstance().inject(this);

        spGetSafeModalItemDetailKF();

    }

    /**
     * Shows a loading dialog, fetches the item list for clnCode and orderNo, and rebuilds
     * contentView with one row per element of the response's "list" array.
     */
    private void spGetSafeModalItemDetailKF() {

        showLoadingMsg("数据保存中....");

        InspectService.getInstance().spGetSafeModalItemDetailKF(clnCode, orderNo + "").subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject responseData) {

                JsonArray jsonArray = JsonUtils.jsonElementToArray(responseData.get("list"));

                // Old rows are removed first, so a repeated call replaces the list instead of
                // appending to it.
                contentView.removeAllViews();
                for (JsonElement element : jsonArray) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(element);
                    // Each row gets a fresh holder, and no reference to it is kept here; it stays
                    // alive through the listeners and the entity tag it attaches to the view.
                    View inspectItemView = getLayoutInflater().inflate(R.layout.inspect_item, null);
                    InspectItemHolder inspectItemHolder = new InspectItemHolder(inspectItemView);
                    inspectItemHolder.render(jsonObject);

                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A 10 dp top gap, converted to pixels for the current display, separates
                    // consecutive rows.
                    linearParams.setMargins(0, QMUIDisplayHelper.dp2px(self, 10), 0, 0);

                    contentView.addView(inspectItemView, linearParams);
                }
                // The dialog is dismissed only after every row has been added; on error,
                // showFailMsg runs instead and this line is not reached.
                dismissTipDialog();
            }

            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_inspect_kf;
    }


    /**
     * Resolves a theme attribute to its resource id and reads the color behind it; when that
     * lookup throws Resources.NotFoundException, it returns -1.
     */
    public static int getAttributeColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }


    /**
     * Inner class, so it uses the enclosing activity's orderNo, self, layout inflater and dialog
     * helpers. It owns one inspect_item view, and the CrsafedetailEntity in that view's tag holds
     * the row's state.
     */
    class InspectItemHolder {
        @BindView(R.id.seq_text_view)
        TextView seqTextView;
        @BindView(R.id.desc_text_view)
        TextView descTextView;
        @BindView(R.id.zf_text_view)
        TextView zfTextView;
        @BindView(R.id.sd_edit_text)
        EditText sdEditText;
        @BindView(R.id.desc_edit_text)
        EditText descEditText;
        @BindView(R.id.float_layout)
        QMUIFloatLayout floatLayout;
        View view;

        public InspectItemHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
            // The entity is attached before the watchers are registered, because the watchers,
            // render and renderImage all read it back by casting getTag.
            view.setTag(new CrsafedetailEntity());
            // Both fields are disabled, so the user cannot type in them; their watchers still fire
            // when render calls setText.
            sdEditText.setEnabled(false);
            descEditText.setEnabled(false);

            descEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int end, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // render's setText on descEditText lands here too, so factinfo is written a
                    // second time with the same text.
                    final String value = s.toString();
                    CrsafedetailEntity entity = (CrsafedetailEntity) InspectItemHolder.this.view.getTag();
                    entity.setFactinfo(value);
                }
            });

            sdEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    final String value = s.toString();
                    // Text without a leading digit, such as "" or ".5", is ignored and the
                    // previous factscore stays in place.
                    if (!isNumeric(value)) return;

                    CrsafedetailEntity entity = (CrsafedetailEntity) InspectItemHolder.this.view.getTag();
                    // When render sets "2.5", this replaces the BigDecimal built from the double
                    // with one parsed from the text "2.5".
                    BigDecimal bigDecimal = new BigDecimal(value);
                    entity.setFactscore(bigDecimal);
                }
            });
        }

        /**
         * Returns true only if the whole string matches, which needs at least one digit at the
         * start; for example "12.5" and "3" pass, while "" and ".5" fail.
         */
        public boolean isNumeric(String str) {
            Pattern pattern = Pattern.compile("[0-9]+.*[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (!isNum.matches()) {
                return false;
            }
            return true;
        }

        String[] getPicList(String picList) {
            // Null or empty yields an empty array; otherwise the text is split on ';', so
            // "a.jpg;b.jpg" gives two paths.
            if (StringUtils.isEmpty(picList)) return new String[0];
            return picList.split(";");
        }

        String setPicList(String oldPicList, String imgUrl) {
            // Appends with a ';' separator, so ("a.jpg", "b.jpg") gives "a.jpg;b.jpg"; a null or
            // empty old list yields imgUrl alone. imgUrl may itself be a joined list.
            if (StringUtils.isEmpty(oldPicList)) return imgUrl;
            return oldPicList + ";" + imgUrl;
        }

        String delPicList(String oldPicList, String imgUrl) {
            if (StringUtils.isEmpty(oldPicList)) return "";
            // Removes every occurrence of imgUrl, then collapses a doubled separator; for example
            // ("a;b;c", "b") becomes "a;;c" and then "a;c". A null or empty list yields "".
            return oldPicList.replace(imgUrl, "").replace(";;",";");
        }

        /**
         * Rebuilds the thumbnails from the entity's picurl. The layout is cleared first, so the
         * repeated calls from render, the delete handler and uploadFile never duplicate images.
         */
        public void renderImage() {
            floatLayout.removeAllViews();

            CrsafedetailEntity entity = (CrsafedetailEntity) view.getTag();
            for (String path : getPicList(entity.getPicurl())) {
                View addImageView = KFActivity.this.getLayoutInflater().inflate(R.layout.image_item, null);
                ImageView addImage = addImageView.findViewById(R.id.add_image);
                ImageView delImage = addImageView.findViewById(R.id.del_image);
                delImage.setTag(path);
                // The delete icon is hidden, so rows show their pictures without a visible delete
                // control.
                delImage.setVisibility(View.GONE);
                delImage.setOnClickListener(v -> {

                    String picUrl = v.getTag().toString();
                    // The handler reads the path back from the icon's tag, removes it from picurl
                    // and redraws the row from the updated string.
                    entity.setPicurl(delPicList(entity.getPicurl(), picUrl));
                    renderImage();
                });

                if (ImageUtils.isLocalUrl(path)) {
                    Picasso.with(self).load("file://" +  path).into(addImage);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(path)).into(addImage);
                }
                addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The raw path is passed on, and showPicker's formatter maps it to a
                        // viewer address.
                        showPicker(path);
                    }
                });
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                floatLayout.addView(addImageView, layoutParams);
            }
        }


        /**
         * Uploads the given files and appends the returned names to the entity's picurl; for
         * example, an existing "a.jpg" plus files ["b.jpg","c.jpg"] becomes "a.jpg;b.jpg;c.jpg",
         * and the row is then redrawn.
         */
        private void uploadFile(List<String> paths, CrsafedetailEntity entity) {

            showLoadingMsg("上传图片中");
            GoodsService.getInstance().uploadFile(paths).subscribe(new BmDefaultObserver() {
                @Override
                public void success(JsonObject responseData) {
                    // The dialog is closed in both the success and the error callback.
                    dismissTipDialog();
                    JsonArray array = JsonUtils.jsonElementToArray(responseData.get("files"));
                    List<String> urls = new ArrayList();

                    for (JsonElement element : array) {
                        urls.add(JsonUtils.jsonElementToString(element));
                    }

                    String oldPicUrl = entity.getPicurl();
                    entity.setPicurl(setPicList(oldPicUrl, StringUtils.join(urls, ";")));
                    renderImage();
                }

                @Override
                public void error(String message) {
                    dismissTipDialog();
                    showFailMsg(message);
                }
            });
        }

        /**
         * Copies one JSON item into the row's entity and views; every setText below also triggers
         * the watchers above.
         */
        public void render(JsonObject jsonObject) {
            String snNo = JsonUtils.jsonElementToString(jsonObject.get("SnNo"));
            Integer dtId = JsonUtils.jsonElementToInteger(jsonObject.get("dtID"), -1);
            Integer id = JsonUtils.jsonElementToInteger(jsonObject.get("ID"));
            String stdInfo = JsonUtils.jsonElementToString(jsonObject.get("StdInfo"));
            String stdScore = JsonUtils.jsonElementToString(jsonObject.get("StdScore"));
            Double factScore = JsonUtils.jsonElementToDouble(jsonObject.get("FactScore"));
            String factInfo = JsonUtils.jsonElementToString(jsonObject.get("FactInfo"));
            String picUrl = JsonUtils.jsonElementToString(jsonObject.get("PicURL"));

            CrsafedetailEntity entity = (CrsafedetailEntity) view.getTag();
            // Taken from the activity's injected value, so every row of the screen shares one
            // orderNo.
            entity.setOrderno(orderNo);
            entity.setPicurl(picUrl);
            entity.setSafemdid(id);
            entity.setFactinfo(factInfo);
            entity.setFactscore(new BigDecimal(factScore));

            // A missing dtID, or a value of -1 or 0, leaves the entity id null; any other value is
            // kept, so a dtID of 57 gives id 57.
            if (jsonObject.get("dtID") == null || dtId == -1 || dtId == 0) {
                entity.setId(null);
            } else {
                entity.setId(dtId);
            }

            // The sequence label is SnNo followed by "、", so an SnNo of 3 is shown as "3、".
            seqTextView.setText(snNo + "、");
            descTextView.setText(stdInfo);
            descEditText.setText(factInfo);
            zfTextView.setText(stdScore);
            // Double's string form is used, so 2.0 is shown as "2.0", which isNumeric accepts when
            // the watcher runs.
            sdEditText.setText("" + factScore);

            // Runs after setPicurl above, so the thumbnails reflect this item's PicURL.
            renderImage();
        }

    }

    /**
     * Opens the viewer with a one-item list starting at position 0; the formatter turns that item
     * into the address that is shown.
     */
    private void showPicker(String url){
        List<String> urls = new ArrayList<>();
        urls.add(url);
        new ImageViewer.Builder<>(this, urls)
                .setStartPosition(0)
                .setFormatter(getCustomFormatter())
                .show();
    }

    private ImageViewer.Formatter<String> getCustomFormatter() {
        return new ImageViewer.Formatter<String>() {
            @Override
            public String format(String url) {
                // Every item, whether a local path or a stored name, is passed through
                // ImageUtils.getImageUrl.
                return ImageUtils.getImageUrl(url);
            }
        };
    }


    /**
     * Mutable bean with one private field per column and a getter/setter pair for each, and no
     * logic. As a non-static inner class, an instance needs an enclosing KFActivity.
     */
    public class CrsafemasterEntity {

        private Integer orderno;
        private String clncode;
        private java.util.Date riqi;
        private String clnheadman;
        private String clnheadmannote;
        private Integer personcount;
        private java.math.BigDecimal stdscoretotal;
        private java.math.BigDecimal factscoretotal;
        private String edclerkid;
        private java.util.Date eddate;
        private Integer issh;
        private java.util.Date shdate;
        private String shclerkid;
        private String note;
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


        public void setRiqi(java.util.Date riqi) {
            this.riqi = riqi;
        }

        public java.util.Date getRiqi() {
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


        public void setStdscoretotal(java.math.BigDecimal stdscoretotal) {
            this.stdscoretotal = stdscoretotal;
        }

        public java.math.BigDecimal getStdscoretotal() {
            return stdscoretotal;
        }


        public void setFactscoretotal(java.math.BigDecimal factscoretotal) {
            this.factscoretotal = factscoretotal;
        }

        public java.math.BigDecimal getFactscoretotal() {
            return factscoretotal;
        }


        public void setEdclerkid(String edclerkid) {
            this.edclerkid = edclerkid;
        }

        public String getEdclerkid() {
            return edclerkid;
        }


        public void setEddate(java.util.Date eddate) {
            this.eddate = eddate;
        }

        public java.util.Date getEddate() {
            return eddate;
        }


        public void setIssh(Integer issh) {
            this.issh = issh;
        }

        public Integer getIssh() {
            return issh;
        }


        public void setShdate(java.util.Date shdate) {
            this.shdate = shdate;
        }

        public java.util.Date getShdate() {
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
     * 安全明细表
     */
    public class CrsafedetailEntity {

        /**
         * Null when render found no usable dtID; otherwise it holds the server's dtID.
         */
        private Integer id;
        private Integer orderno;
        private Integer safemdid;
        /**
         * Set by render from FactScore, then replaced by the sdEditText watcher whenever the text
         * passes isNumeric.
         */
        private java.math.BigDecimal factscore;
        /**
         * Semicolon-joined picture list, maintained with setPicList and delPicList and read by
         * renderImage.
         */
        private String picurl;
        /**
         * Mirrors descEditText through its watcher.
         */
        private String factinfo;
        private Integer ischeck;
        private String checkmanid;
        private java.util.Date checkdate;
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


        /**
         * The watcher only ever passes values parsed from text that passed isNumeric.
         */
        public void setFactscore(java.math.BigDecimal factscore) {
            this.factscore = factscore;
        }

        public java.math.BigDecimal getFactscore() {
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


        public void setCheckdate(java.util.Date checkdate) {
            this.checkdate = checkdate;
        }

        public java.util.Date getCheckdate() {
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
}
