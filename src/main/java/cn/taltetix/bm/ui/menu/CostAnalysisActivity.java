/*
 * Shows a line chart of a client's daily cost figures for the week around a given date, plus the
 * week's totals in four text views. onCreate reads the date and client code from the intent, works
 * out the Monday and Sunday of that week and requests the chart rows. The success callback splits
 * them into daily points and one summary row, builds four data sets and installs an x-axis
 * formatter that maps each point index back to its date label. The label map and the point index
 * are filled in the same loop, so positions and labels stay aligned.
 */
package cn.taltetix.bm.ui.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Route path by which other screens open this one, passing the date and clnCode extras read in
 * onCreate.
 */
@Route(path = "/menu/costAnalysis")
public class CostAnalysisActivity extends BaseActivity {

    @BindView(R.id.text01)
    TextView text01;

    @BindView(R.id.text02)
    TextView text02;

    @BindView(R.id.text03)
    TextView text03;

    @BindView(R.id.text04)
    TextView text04;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cost_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("周成本分析");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        LineChart mChart = (LineChart) findViewById(R.id.chart);
        mChart.getDescription().setEnabled(false);
        String date = getIntent().getStringExtra("date");
        String clnCode = getIntent().getStringExtra("clnCode");

        // Without a date no request is sent and the chart stays empty; the week bounds are sent
        // formatted as yyyy-MM-dd.
        if (!Strings.isNullOrEmpty(date)) {
            // Joda counts days of the week from Monday as 1 to Sunday as 7, so the minimum and
            // maximum give the week's Monday and Sunday; a Wednesday, for example, yields the
            // Monday two days before and the Sunday four days after.
            org.joda.time.DateTime dateTime = new DateTime(date);
            DateTime.Property dayOfWeek = dateTime.dayOfWeek();
            DateTime dLionDate = dayOfWeek.withMinimumValue();
            DateTime dRightDate = dayOfWeek.withMaximumValue();
            MenuService.getInstance().getClnCostChart(clnCode, dLionDate.toString("yyyy-MM-dd"), dRightDate.toString("yyyy-MM-dd"))
                    .subscribe(new BmDefaultObserver() {
                        @Override
                        public void success(JsonObject object) {
                            dismissTipDialog();
                            JsonArray list = JsonUtils.jsonElementToArray(object.get("list"));
                            Iterator<JsonElement> iterator = list.iterator();

                            ArrayList<Entry> values1 = new ArrayList<>();
                            ArrayList<Entry> values2 = new ArrayList<>();
                            ArrayList<Entry> values3 = new ArrayList<>();
                            ArrayList<Entry> values4 = new ArrayList<>();

                            // i counts only daily rows, so their x positions run 0, 1, 2 and so on
                            // without gaps, even when the summary row sits between them.
                            int i = 0;
                            Map<Integer, String> map = new HashMap<>();
                            while (iterator.hasNext()) {
                                JsonObject next = JsonUtils.jsonElementToJsonObject(iterator.next());

                                int SalesClientID = JsonUtils.jsonElementToInteger(next.get("SalesClientID"));
                                String ArrDate = JsonUtils.jsonElementToString(next.get("ArrDate"));
                                float StandPriceTotal = JsonUtils.jsonElementToFloat(next.get("StandPriceTotal"));
                                float StandCostTotal = JsonUtils.jsonElementToFloat(next.get("StandCostTotal"));
                                float FdOtherCostTotal = JsonUtils.jsonElementToFloat(next.get("FdOtherCostTotal"));
                                float MaoSalesRate = JsonUtils.jsonElementToFloat(next.get("MaoSalesRate"));

                                // 每日数据
                                if (SalesClientID != -1) {
                                    // Parsing and reformatting normalizes ArrDate to yyyy-MM-dd;
                                    // parse ignores trailing text, so a time part after the date
                                    // is dropped.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date1 = null;
                                    try {
                                        date1 = sdf.parse(ArrDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String format = sdf.format(date1);
                                    // The label stored under i reads as date(weekday), with the
                                    // weekday name taken from getWeekDayOfToday.
                                    map.put(i, String.format("%s(%s)", format, getWeekDayOfToday(format)));
                                    values1.add(new Entry(i, StandPriceTotal));
                                    values2.add(new Entry(i, StandCostTotal));
                                    values3.add(new Entry(i, FdOtherCostTotal));
                                    values4.add(new Entry(i, MaoSalesRate));
                                    // Only daily rows advance i; a row with SalesClientID -1
                                    // instead fills the four totals, and if several such rows
                                    // arrive the last one wins.
                                    i++;
                                } else {
                                    // SalesClientID 为 -1 的是汇总行
                                    text01.setText("总餐标额：" + StandPriceTotal);
                                    text02.setText("总食材成本额：" + StandCostTotal);
                                    text03.setText("总附件成本额：" + FdOtherCostTotal);
                                    text04.setText("总毛利率：" + MaoSalesRate + "%");
                                }

                            }
                            // Each series gets a fixed color; all four share the left axis, so the
                            // margin rate is plotted on the same scale as the money totals.
                            LineDataSet set1 = getLineDataSet(values1, "餐标额", Color.rgb(13, 112, 15));

                            LineDataSet set2 = getLineDataSet(values2, "食材成本额", Color.rgb(48, 147, 196));

                            LineDataSet set3 = getLineDataSet(values3, "附件成本额", Color.rgb(220, 54, 139));

                            LineDataSet set4 = getLineDataSet(values4, "毛利率", Color.rgb(59, 67, 251));

                            LineData data = new LineData(set1, set2, set3, set4);
                            data.setValueTextColor(Color.BLACK);
                            data.setValueTextSize(9f);

                            //X轴属性设置
                            XAxis xAxis = mChart.getXAxis();
                            // Granularity 1 keeps axis labels on whole positions; with fractional
                            // steps such as 0.5, the int cast in the formatter would repeat a
                            // day's label.
                            xAxis.setAxisMinimum(0f);
                            xAxis.setGranularity(1f);
                            //x轴标签旋转
                            xAxis.setLabelRotationAngle(45f);
                            xAxis.setValueFormatter(new IAxisValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    // Positions outside the filled range, such as the axis running
                                    // past the last day, have no map entry and get an empty label.
                                    String label = map.get((int) value);
                                    return label == null ? "" : label;
                                }
                            });
                            // setData replaces any earlier data, and invalidate forces a redraw
                            // with it.
                            mChart.setData(data);
                            mChart.invalidate();

                        }

                        @Override
                        public void error(String message) {
                            showFailMsg(message);
                        }
                    });

        }

    }

    /**
     * Returns the Chinese weekday name for a date string that Joda can parse, using the given date
     * rather than the current day. getDayOfWeek yields 1 for Monday through 7 for Sunday, each
     * matched by a case; any other value leaves the empty string.
     */
    public static String getWeekDayOfToday(String date) {
        DateTime today = new DateTime(date);
        String weekDay = "";
        switch (today.getDayOfWeek()) {
            case 1:
                weekDay = "星期一";
                break;
            case 2:
                weekDay = "星期二";
                break;
            case 3:
                weekDay = "星期三";
                break;
            case 4:
                weekDay = "星期四";
                break;
            case 5:
                weekDay = "星期五";
                break;
            case 6:
                weekDay = "星期六";
                break;
            case 7:
                weekDay = "星期日";
                break;
        }
        return weekDay;
    }

    /**
     * Builds one line series bound to the left axis with the given legend label and color, drawing
     * each point's value next to it in black.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> values, String label, int color) {
        LineDataSet set = new LineDataSet(values, label);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1.5f);
        set.setDrawValues(true);
        set.setFillAlpha(65);
        set.setValueTextSize(10);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        return set;
    }
}
