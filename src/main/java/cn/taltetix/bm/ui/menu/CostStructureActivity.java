/*
 * Shows one day's cost structure for a client as a list of categories, with a pie chart of their
 * shares beneath it. onCreate configures the pie, attaches it as the list footer and requests the
 * breakdown for the given date; each returned row goes both into the list behind the adapter and
 * into a pie slice. The adapter is created over the same recommends list, so appending rows and
 * notifying it refreshes the list without a new adapter.
 */
package cn.taltetix.bm.ui.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/menu/costStructure")
public class CostStructureActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView mListView;
    CommonAdapter adapter;
    /**
     * Rows from the response, kept as JsonObjects; the list is raw-typed, but the adapter reads
     * each item as a JsonObject.
     */
    List recommends;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cost_structure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("成本结构分析");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        recommends = new ArrayList();

        // The chart lives in its own layout, inflated without a parent and added as a footer so
        // that it scrolls below the list rows.
        View view = getLayoutInflater().inflate(R.layout.cost_structure_food, null);

        mChart = (PieChart) view.findViewById(R.id.chart);
        // The footer is added before setAdapter further down, as older Android ListView versions
        // require.
        mListView.addFooterView(view);

        // The chart turns each slice into its share of the total, so aRate values 30 and 10 are
        // shown as 75% and 25% rather than as given.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);


        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius; the 3-point gap between them shows as a
        // translucent white ring around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mChart.setEntryLabelColor(Color.BLACK);

        mChart.setEntryLabelTextSize(12f);

        String date = getIntent().getStringExtra("date");
        String clnCode = getIntent().getStringExtra("clnCode");

        if (!Strings.isNullOrEmpty(date)) {
            // The same date is passed as start and end, so the breakdown covers a single day.
            MenuService.getInstance().getClnMenuCostGouChengApp(clnCode, date, date)
                    .subscribe(new BmDefaultObserver() {
                        @Override
                        public void success(JsonObject data) {
                            dismissTipDialog();
                            JsonArray list = JsonUtils.jsonElementToArray(data.get("list"));
                            Iterator<JsonElement> iterator = list.iterator();
                            ArrayList<PieEntry> entries1 = new ArrayList<>();
                            while (iterator.hasNext()) {
                                JsonObject next = JsonUtils.jsonElementToJsonObject(iterator.next());
                                // Each row feeds both views: CodeDesc and OthCost go to the list,
                                // and CodeDesc and aRate go to the pie.
                                recommends.add(next);
                                String name = JsonUtils.jsonElementToString(next.get("CodeDesc"));
                                float count = JsonUtils.jsonElementToFloat(next.get("aRate"));
                                entries1.add(new PieEntry(count, name));
                            }
                            adapter.notifyDataSetChanged();

                            PieDataSet set1 = getPieDataSet(entries1, "");
                            PieData data1 = new PieData(set1);
                            // PercentFormatter adds the percent sign to the slice values that the
                            // chart has already converted to shares.
                            data1.setValueFormatter(new PercentFormatter());
                            data1.setValueTextSize(11f);
                            data1.setValueTextColor(Color.BLACK);
                            mChart.setData(data1);
                            // Clears any highlighted slice so that a selection made on earlier
                            // data is not carried over.
                            mChart.highlightValues(null);
                            mChart.invalidate();
                        }

                        @Override
                        public void error(String message) {
                            showFailMsg(message);
                        }
                    });
        }

        // Each list item shows the category name and its OthCost with two decimals.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.cost_structure_list_item, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {
                String lb = JsonUtils.jsonElementToString(item.get("CodeDesc"));
                Double count = JsonUtils.jsonElementToDouble(item.get("OthCost"));
                viewHolder.setText(R.id.lbTextView, lb);
                // Always two decimals: 3.456 shows as 3.46, and 3 shows as 3.00.
                viewHolder.setText(R.id.rjlTextView, new DecimalFormat("0.00").format(count));
            }
        };
        mListView.setAdapter(adapter);

    }

    /**
     * Assigned in onCreate from the footer layout and used later by the response callback.
     */
    PieChart mChart;

    /**
     * Builds the single data set with gaps between slices and a shift of 5 outward for a selected
     * slice; the label is left empty.
     */
    private PieDataSet getPieDataSet(ArrayList<PieEntry> values, String label) {
        PieDataSet dataSet = new PieDataSet(values, label);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Five library palettes plus holo blue are chained into one list; slices beyond its length
        // reuse colors from the start.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        return dataSet;
    }
}
