/*
 * Shows one group of health readings as a line chart of stored values plus a reference table of
 * stages. The group is blood pressure, blood sugar, thyroid or lipid profile, chosen by the title
 * read from the fragment arguments. When the fragment becomes visible, setUserVisibleHint loads a
 * JSON list of readings from shared preferences into records, builds the table, configures the
 * chart's axis and limit lines, and plots the group's first metric. The three toggle buttons then
 * rebuild the table and chart for the first, second or third metric, using that metric's
 * axis-bound and limit-line fields. Table rows come from three parallel string lists built by
 * addCategories, addRanges and addLimits.
 */
package app.health.records;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.widget.tooltip.TooltipBuilder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.BPRecordDetails;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host context must implement OnFragmentInteractionListener, or onAttach throws. The fragment
 * registers itself as the click listener for the three metric buttons and the tooltip icon, so
 * every tap arrives at onClick.
 */
public class HealthReportGraphFragment extends Fragment implements View.OnClickListener {

    public LineChart mlineChart;
    public TableLayout mtableLayout;
    public RelativeLayout mfirstBtn, msecondBtn, mthirdBtn;
    public LatoRegularText mfirstLabel, msecondLabel, mthirdLabel,mheartRateText;
    public ImageView mToolTipIv;
    public LinearLayout mtoolTipLayout,mrangeLayout,mnoDataLayout;
    public TextView munitText;
    public LatoBoldText mheadingText;
    /**
     * Filled from the "RecordType" parcelable argument; only its title is read.
     */
    public HealthRecordData mrecordData;
    public OnFragmentInteractionListener mListener;
    /**
     * Set to an empty list in onCreate so size checks work before any load, then replaced whenever
     * loadRecords finds stored JSON. A reading's position in this list becomes its x value on the
     * chart.
     */
    public ArrayList<BPRecordDetails> records;
    /**
     * Selects the group. It is compared case-insensitively with four literal names, and an empty
     * or unmatched title leaves the table and chart untouched.
     */
    public String title="";

    /**
     * Each Min/Max pair fixes the left y-axis bounds passed to setupChart for one metric. For
     * example, systolic readings are drawn on a 50 to 300 axis, so a reading outside a pair lies
     * beyond the fixed axis range.
     */
    public float systolicMin = 50f;
    public float systolicMax = 300f;
    public float diastolicMin=30f;
    public float diastolicMax=150f;
    public float heartRateMin=40f;
    public float heartRateMax=200f;
    public float fastingMin=30f;
    public float fastingMax=400f;
    public float randomMin=30f;
    public float randomMax=400f;
    public float PostPrandialMin=30f;
    public float PostPrandialMax=400f;
    public float T4Min=0.1f;
    public float T4Max=30f;
    public float T3Min=1f;
    public float T3Max=300f;
    public float TSHMin=0.1f;
    public float TSHMax=30f;
    public float CholesterolMin=40f;
    public float CholesterolMax=400f;
    public float HDLMin=10f;
    public float HDLMax=300f;
    public float LDLMin=30f;
    public float LDLMax=400f;

    /**
     * Each LowLine/HighLine pair becomes a green "Low" and a red "High" dashed limit line. The -1
     * values for cholesterol and LDL lie below those axes' minimums of 40 and 30, so the low line
     * sits outside the plotted range.
     */
    public float systolicLowLine=89f;
    public float systolicHighLine=130f;
    public float diastolicLowLine=59f;
    public float diastolicHighLine=80f;
    public float heartRateLowLine=60f;
    public float heartRateHighLine=100f;
    public float fastingLowLine=69f;
    public float fastingHighLine=101f;
    public float randomLowLine=69f;
    public float randomHighLine=161f;
    public float PostPrandialLowLine=69f;
    public float PostPrandialHighLine=141f;
    public float T4LowLine=4.6f;
    public float T4HighLine=12.1f;
    public float T3LowLine=80f;
    public float T3HighLine=180f;
    public float TSHLowLine=0.5f;
    public float TSHHighLine=6.1f;
    public float CholesterolLowLine=-1f;
    public float CholesterolHighLine=241f;
    public float HDLLowLine=39f;
    public float HDLHighLine=700f;
    public float LDLLowLine=-1f;
    public float LDLHighLine=130f;

    /**
     * Appends the first table column to the given list and returns that same list. Categories that
     * share a group get identical rows, for example Systolic and Diastolic both add the same six.
     * An unmatched category adds nothing, which leaves the table body empty. Row counts are 6 for
     * blood pressure, 7 for heart rate, 3 for sugar, 3 for thyroid and 4 for lipids.
     */
    public ArrayList<String> addCategories(ArrayList<String> list, String category) {

        if (category.equalsIgnoreCase("Systolic")||category.equalsIgnoreCase("Diastolic")){
            list.add("Low");
            list.add("Normal");
            list.add("Elevated");
            list.add("High (Stage 1)");
            list.add("High (Stage 2)");
            list.add("Hypertensive");
        }else if (category.equalsIgnoreCase("Heart Rate")){
            list.add("Up to 1 month");
            list.add("From 1 to 11 months");
            list.add("From 1 to 2 years)");
            list.add("From 3 to 4 years");
            list.add("From 5 to 6 years");
            list.add("From 7 to 9 years");
            list.add("Over 10 years");
        }else if (category.equalsIgnoreCase("Fasting")||category.equalsIgnoreCase("Random")||category.equalsIgnoreCase("Post Prandial")){
            list.add("Fasting");
            list.add("Random");
            list.add("Post prandial");
        }else if (category.equalsIgnoreCase("T4")||category.equalsIgnoreCase("T3")||category.equalsIgnoreCase("TSH")){
            list.add("Serum thyroxine(T4)");
            list.add("Serum Triiodothyronine(T3)");
            list.add("Serum thyrotropin(TSH)");

        }else if (category.equalsIgnoreCase("Total Cholesterol")||category.equalsIgnoreCase("HDL")||category.equalsIgnoreCase("LDL")){
            list.add("Low");
            list.add("Normal");
            list.add("High");
            list.add("Very High");

        }

        return list;
    }
    /**
     * Appends the second column. For the same category it must add at least as many entries as
     * addCategories, because buildTable reads all three lists by the same index. For example,
     * Total Cholesterol adds 4 entries to match its 4 categories. Unlike addCategories, the lipid
     * metrics get separate branches here, so each lipid button shows its own ranges.
     */
    public ArrayList<String> addRanges(ArrayList<String> list, String category){

         if (category.equalsIgnoreCase("Systolic")||category.equalsIgnoreCase("Diastolic")){
            list.add("Less than 90");
            list.add("Less than 120");
            list.add("120-129");
            list.add("130-139");
            list.add("140 or Higher");
            list.add("Higher than 180");
        }else if (category.equalsIgnoreCase("Heart Rate")){
            list.add("70 to 190");
            list.add("80 to 160");
            list.add("80 to 130");
            list.add("80 to 120");
            list.add("75 to 115");
            list.add("70 to 110");
            list.add("60 to 100");

        }else if (category.equalsIgnoreCase("Fasting")||category.equalsIgnoreCase("Random")||category.equalsIgnoreCase("Post Prandial")){
            list.add(">100");
            list.add(">160");
            list.add(">140");
        }else if (category.equalsIgnoreCase("T4")||category.equalsIgnoreCase("T3")||category.equalsIgnoreCase("TSH")){
            list.add(">12 ug/dl");
            list.add(">180 ng/dl");
            list.add(">6 uU/ml");

        }else if (category.equalsIgnoreCase("Total Cholesterol")){
            list.add("-");
            list.add("200 or Below");
            list.add(">240");
            list.add(">280");
        }else if (category.equalsIgnoreCase("HDL")){
            list.add("Less the 40");
            list.add(">41");
            list.add("-");
            list.add("-");

        }else if (category.equalsIgnoreCase("LDL")){
            list.add("-");
            list.add("Upto 130");
            list.add(">130");
            list.add(">190");

        }

        return list;
    }

    /**
     * Appends the third column. Heart Rate and the lipid metrics have no limits, so they add blank
     * strings only to keep the list the same length as the categories.
     */
    public ArrayList<String> addLimits(ArrayList<String> list, String category){

        if (category.equalsIgnoreCase("Systolic")||category.equalsIgnoreCase("Diastolic")){
            list.add("Less than 60");
            list.add("Less than 80");
            list.add("Less than 80");
            list.add("80-89");
            list.add("90 or Higher");
            list.add("Higher than 120");
        }else if (category.equalsIgnoreCase("Heart Rate")){
            // Seven blanks match the seven heart-rate age rows, so buildTable's get(x) stays in
            // range up to x = 6.
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");

        }else if (category.equalsIgnoreCase("Fasting")||category.equalsIgnoreCase("Random")||category.equalsIgnoreCase("Post Prandial")){
            list.add("<70");
            list.add("<70");
            list.add("<70");
        }else if (category.equalsIgnoreCase("T4")||category.equalsIgnoreCase("T3")||category.equalsIgnoreCase("TSH")){
            list.add("<4.6 ug/dl");
            list.add("<80 ng/dl");
            list.add("<0.5 uU/ml");

        }else if (category.trim().equalsIgnoreCase("Total Cholesterol")||category.equalsIgnoreCase("HDL")||category.equalsIgnoreCase("LDL")){
            // Four blanks match the four lipid category rows.
            list.add("");
            list.add("");
            list.add("");
            list.add("");

        }

        return list;
    }


    /**
     * Reads the serialized reading list from the private "SHARED_PREF_GRAPH" preferences file. The
     * empty default means nothing is stored, and then records keeps its previous value: the empty
     * list from onCreate or the last loaded list. This must run before setupChart and plotData,
     * since both read records, and getActivity() needs the fragment to be attached.
     */
    public final void loadRecords() {

        SharedPreferences mSharedPref=getActivity().getSharedPreferences("SHARED_PREF_GRAPH",getActivity().MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mSharedPref.getString("SHARED_PREF_GRAPH_LIST", "");
        if (!json.isEmpty()) {
            // An anonymous TypeToken subclass captures the generic list type, so Gson builds
            // BPRecordDetails elements rather than generic maps.
            Type type = new TypeToken<List<BPRecordDetails>>(){}.getType();
            records = gson.fromJson(json, type);
        }

    }

    /**
     * Sets the button labels and builds the systolic table only. It does not touch the chart, so
     * callers follow it with setupChart and plotData.
     */
    public final void showBloodPressure(){
        mfirstLabel.setText("Systolic BP");
        msecondLabel.setText("Diastolic BP");
        mthirdLabel.setText("Heart Rate");

        ArrayList<String> mCategoryList=new ArrayList<>();
        ArrayList<String> mRangeList=new ArrayList<>();
        ArrayList<String> mLimitList=new ArrayList<>();

        // The Systolic lists also serve the Diastolic view, because both categories map to the
        // same branches in all three builders.
        mCategoryList=addCategories(mCategoryList,"Systolic");
        mRangeList=addRanges(mRangeList,"Systolic");
        mLimitList=addLimits(mLimitList,"Systolic");

        buildTable("Blood Pressure",mCategoryList,mRangeList,mLimitList,"Category","Systolic(mmHg)","Diastolic(mmHg)");

    }

    /**
     * Sets the blood-sugar button labels and builds the fasting table, with High and Low columns
     * in mg/dL.
     */
    public final void showBloodSugar(){
        mfirstLabel.setText("Fasting");
        msecondLabel.setText("Random");
        mthirdLabel.setText("Post Prandial");


        ArrayList<String> mCategoryList=new ArrayList<>();
        ArrayList<String> mRangeList=new ArrayList<>();
        ArrayList<String> mLimitList=new ArrayList<>();

        mCategoryList=addCategories(mCategoryList,"Fasting");
        mRangeList=addRanges(mRangeList,"Fasting");
        mLimitList=addLimits(mLimitList,"Fasting");

        buildTable("Blood Sugar",mCategoryList,mRangeList,mLimitList,"Category","High(mg/dL)","Low(mg/dL)");
    }

    /**
     * Formats each record's upload date through CommonMethods in list order, so dates.get(i) lines
     * up with the chart entry whose x is i. An empty record list yields an empty result.
     */
    public final ArrayList getDates() {
        ArrayList<String> dates = new ArrayList<>();

        if (records.size()!=0){
            for(int i = 0; i < records.size(); i++) {
                dates.add(i, CommonMethods.formatDateMedium(records.get(i).getUploaded_date()));
            }
        }

        return dates;
    }

    /**
     * Builds one chart entry per record. The entry's x is the record's list index and its y comes
     * from the getter chosen by the trimmed category, matched case-insensitively. An unmatched
     * category adds no entries and produces an empty data set. The data set replaces whatever
     * metric the chart showed before.
     */
    public final void plotData(String categoty) {
        getDates();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        if (records.size()!=0){
            for (int i = 0; i < records.size(); i++) {

                if (categoty.trim().equalsIgnoreCase("Systolic")){
                    // The systolic, diastolic and heart-rate getters return boxed numbers, and
                    // intValue drops any fraction, so 120.7 is plotted as 120.
                    yVals.add(new Entry(i, records.get(i).getSystolic_bp().intValue()));
                }else if (categoty.trim().equalsIgnoreCase("Diastolic")){
                    yVals.add(new Entry(i, records.get(i).getDiastolic_bp().intValue()));
                }else if (categoty.trim().equalsIgnoreCase("Heart Rate")){
                    yVals.add(new Entry(i, records.get(i).getHeart_rate().intValue()));
                }else if (categoty.trim().equalsIgnoreCase("Fasting")){
                    yVals.add(new Entry(i, records.get(i).getFasting()));
                }else if (categoty.trim().equalsIgnoreCase("Random")){
                    yVals.add(new Entry(i, records.get(i).getRandom()));
                }else if (categoty.trim().equalsIgnoreCase("Post Prandial")){
                    yVals.add(new Entry(i, records.get(i).getPost_prandial()));
                }else if (categoty.trim().equalsIgnoreCase("T4")){
                    // The thyroid getters are cast to float because Entry takes float y values.
                    yVals.add(new Entry(i, (float) records.get(i).getSerum_thyroxine()));
                }else if (categoty.trim().equalsIgnoreCase("T3")){
                    yVals.add(new Entry(i, (float) records.get(i).getSerum_triodothyronine()));
                }else if (categoty.trim().equalsIgnoreCase("TSH")){
                    yVals.add(new Entry(i, (float) records.get(i).getSerum_thyrotropin()));
                }else if (categoty.trim().equalsIgnoreCase("Total Cholesterol")){
                    yVals.add(new Entry(i, records.get(i).getTotal_cholesterol()));
                }else if (categoty.trim().equalsIgnoreCase("HDL")){
                    yVals.add(new Entry(i, records.get(i).getHdl()));
                }else if (categoty.trim().equalsIgnoreCase("LDL")){
                    yVals.add(new Entry(i, records.get(i).getLdl()));
                }

            }
        }

        // LineDataSet expects entries in ascending x order for drawing and lookups. Here x equals
        // the insertion index, so the order is already ascending.
        Collections.sort(yVals, new EntryXComparator());




// create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, null /* no label */);
        // The cubic Bezier mode smooths the curve between readings. Each reading is drawn as a
        // solid black dot of radius 3, because the circle hole is turned off.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setFillAlpha(50);
        set1.setColor(Color.BLUE);
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        // A single data set is used; setData replaces the chart's previous data entirely.
        LineData mLineData = new LineData(dataSets);
        mlineChart.setData(mLineData);

    }



    /**
     * Configures the chart for one metric. min and max fix the left axis, low and high become
     * limit lines, and unit is shown with a "Units-" prefix, so "mmHg" displays as "Units-mmHg".
     * With no records, the chart, unit text and range layout are hidden and the no-data layout is
     * shown instead.
     */
    public final void setupChart(float min, float max, float low,float high, String unit) {

        mlineChart.getLegend().setForm(Legend.LegendForm.LINE);

        // This branch hides the chart with GONE, so the touch, drag and scale settings only take
        // effect once data appears and the chart is shown again.
        if (records.size()==0){
            mlineChart.setVisibility(View.GONE);
            mnoDataLayout.setVisibility(View.VISIBLE);
            mlineChart.setNoDataText("You need to provide data for the chart.");
            mlineChart.setTouchEnabled(true);
            mlineChart.setHorizontalScrollBarEnabled(true);
            mlineChart.setDragEnabled(true);
            mlineChart.setScaleEnabled(true);
            munitText.setVisibility(View.GONE);
            mrangeLayout.setVisibility(View.GONE);
        }else{
            mlineChart.getDescription().setText("");
            mlineChart.getLegend().setEnabled(false);
            mlineChart.setVisibility(View.VISIBLE);
            mnoDataLayout.setVisibility(View.GONE);
            munitText.setVisibility(View.VISIBLE);
            mrangeLayout.setVisibility(View.VISIBLE);

            munitText.setText("Units-"+unit);

            LimitLine upper_limit = new LimitLine(high, "High");
            upper_limit.setLineWidth(1f);
            upper_limit.setLineColor(Color.RED);
            upper_limit.enableDashedLine(10f, 10f, 0);
            upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            upper_limit.setTextSize(10f);
            upper_limit.setTextColor(Color.RED);

            LimitLine lower_limit = new LimitLine(low, "Low");
            lower_limit.setLineWidth(1f);
            lower_limit.setLineColor(Color.GREEN);
            lower_limit.enableDashedLine(10f, 10f, 0);
            lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            lower_limit.setTextSize(10f);
            lower_limit.setTextColor(Color.GREEN);



            YAxis leftAxis = mlineChart.getAxisLeft();
            // setupChart runs on every button press, so removing the old lines first keeps limit
            // lines from earlier metrics from piling up on the axis.
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.addLimitLine(upper_limit);
            leftAxis.addLimitLine(lower_limit);
            // Example for systolic: the axis spans 50 to 300, with a green dashed line at 89 and a
            // red one at 130.
            leftAxis.setAxisMaximum(max);
            leftAxis.setAxisMinimum(min);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);
            // limit lines are drawn behind data (and not on top)
            leftAxis.setDrawLimitLinesBehindData(true);

            // Disabling the right axis leaves only the left axis labels, which carry the fixed
            // bounds and limit lines.
            mlineChart.getAxisRight().setEnabled(false);

            XAxis xAxis = mlineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // Forces a redraw so the new axis bounds and limit lines appear immediately.
            mlineChart.invalidate();

        }


    }

    /**
     * Pads the HDL and LDL labels with spaces. The lipid table gets only the category and Total
     * Cholesterol header columns.
     */
    public final void showLipidProfile(){
        mfirstLabel.setText("Total Cholesterol");
        msecondLabel.setText("   HDL   ");
        mthirdLabel.setText("   LDL  ");

        ArrayList<String> mCategoryList=new ArrayList<>();
        ArrayList<String> mRangeList=new ArrayList<>();
        ArrayList<String> mLimitList=new ArrayList<>();

        mCategoryList=addCategories(mCategoryList,"Total Cholesterol");
        mRangeList=addRanges(mRangeList,"Total Cholesterol");
        mLimitList=addLimits(mLimitList,"Total Cholesterol");

        buildTable("Lipid Profile",mCategoryList,mRangeList,mLimitList,"Category","Total Cholesterol","");

    }

    /**
     * Allowing two lines lets the long T3 label wrap inside its button instead of being cut off.
     */
    public final void showThyroid(){
        mfirstLabel.setText("Serum thyroxine(T4)");
        msecondLabel.setMaxLines(2);
        msecondLabel.setText("Serum Triiodothyronine(T3)");
        mthirdLabel.setText("Serum thyrotropin(TSH)");

        ArrayList<String> mCategoryList=new ArrayList<>();
        ArrayList<String> mRangeList=new ArrayList<>();
        ArrayList<String> mLimitList=new ArrayList<>();

        mCategoryList=addCategories(mCategoryList,"T4");
        mRangeList=addRanges(mRangeList,"T4");
        mLimitList=addLimits(mLimitList,"T4");

        // The leading spaces in "High" and "Low" shift those headers to line up with the body
        // cells.
        buildTable("Thyroid",mCategoryList,mRangeList,mLimitList,"Category","    High","     Low");

    }

    /**
     * Clears the table, then adds a header row, a spacer row and a one-pixel grey divider,
     * followed by one body row per index of tempList1. tempList2 and tempList3 must each be at
     * least as long as tempList1, or get(x) throws IndexOutOfBoundsException. The "Lipid Profile"
     * indicator gives a two-cell header; every other indicator gives three cells.
     */
    public final void buildTable(String indicator, ArrayList<String> tempList1, ArrayList<String> tempList2, ArrayList<String> tempList3, String stage,String range, String limit) {

        if (mtableLayout.getChildCount()==0){

        }else{
            // Removing old rows matters because this runs on every button press; without it,
            // tables for successive metrics would stack up.
            mtableLayout.removeAllViews();
        }

        TableRow row = new TableRow(getContext());
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        // header row
        TableRow tbrow1 = new TableRow(getContext());
        TextView tvstage = new TextView(getContext());
        tvstage.setTextAppearance(getActivity(),R.style.TextStyleHeading);
        tvstage.setTypeface(tvstage.getTypeface(), Typeface.BOLD);
        TextView tvrange = new TextView(getContext());
        tvrange.setTextAppearance(getActivity(),R.style.TextStyleHeading);
        tvrange.setTypeface(tvrange.getTypeface(), Typeface.BOLD);
        TextView tvlimit = new TextView(getContext());
        tvlimit.setTextAppearance(getActivity(),R.style.TextStyleHeading);
        tvlimit.setTypeface(tvlimit.getTypeface(), Typeface.BOLD);


        // The equal 0.9 weights split the header row's spare width evenly among its cells.
        TableRow.LayoutParams lp0 = new TableRow.LayoutParams();
        lp0.weight = 0.9f;
        tvstage.setLayoutParams(lp0);

        TableRow.LayoutParams lp1 = new TableRow.LayoutParams();
        lp1.weight = 0.9f;
        tvrange.setLayoutParams(lp1);

        TableRow.LayoutParams lp2 = new TableRow.LayoutParams();
        lp2.weight = 0.9f;
        tvlimit.setLayoutParams(lp2);

        TextView tvspacer;
        // For lipid profiles, only the stage and range headers are added to the header row.
        if (indicator.equalsIgnoreCase("Lipid Profile")){
            tvstage.setText(stage);
            tbrow1.addView(tvstage);
            tvrange.setText(range);
            tbrow1.addView(tvrange);
            row = new TableRow(getContext());
            tvlimit=new TextView(getContext());
            tvlimit.setText("");
            tvspacer =new TextView(getContext());
        }else{
            tvstage.setText(stage);
            tbrow1.addView(tvstage);
            tvrange.setText(range);
            tbrow1.addView(tvrange);
            tvlimit.setText(limit);
            row = new TableRow(getContext());
            tbrow1.addView(tvlimit);
            tvspacer = new TextView(getContext());
        }


        TableRow.LayoutParams lp3 = new TableRow.LayoutParams();
        lp3.weight = 0.9f;
        tvlimit.setLayoutParams(lp3);

        TableRow.LayoutParams lp4 = new TableRow.LayoutParams();
        lp4.weight = 0.9f;
        tvspacer.setLayoutParams(lp4);



        // The spacer row holds one empty TextView, which adds a gap between the header and the
        // divider.
        row.addView(tvspacer);

        TableRow linerow = new TableRow(getContext());
        View lineview = new TextView(getContext());
        TableRow.LayoutParams lineparams = new TableRow.LayoutParams();
        // One pixel tall, with weight 1 so it stretches across the row and draws as a thin grey
        // rule.
        lineparams.height = 1;
        lineparams.weight = 1f;
        lineview.setLayoutParams(lineparams);
        lineview.setBackgroundColor(getResources().getColor(R.color.grey_hint));
        linerow.addView(lineview);

        // The order here sets the on-screen order: header, spacer, divider, then the body rows
        // added in the loop.
        mtableLayout.addView(tbrow1);
        mtableLayout.addView(row);
        mtableLayout.addView(linerow);

        for(int x=0; x < tempList1.size(); x++){

            TableRow row1 = new TableRow(getContext());
            TableLayout.LayoutParams lp5 = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each body row sits 20 px below the previous one
            // regardless of screen density.
            lp5.setMargins(0, 20, 0, 0);
            row1.setLayoutParams(lp5);

            TextView tvstage1 = new TextView(getContext());
            TextView tvrange1 = new TextView(getContext());
            TextView tvlimit1 = new TextView(getContext());

            tvstage1.setTextAppearance(getActivity(),R.style.TextStyle);
            tvrange1.setTextAppearance(getActivity(),R.style.TextStyle);
            tvlimit1.setTextAppearance(getActivity(),R.style.TextStyle);

            // The equal 0.5 weights share the body row's spare width evenly among the three cells.
            TableRow.LayoutParams lp6 = new TableRow.LayoutParams();
            lp6.weight = 0.5f;
            tvstage1.setLayoutParams(lp6);

            TableRow.LayoutParams lp7 = new TableRow.LayoutParams();
            lp7.weight = 0.5f;
            tvrange1.setLayoutParams(lp7);

            TableRow.LayoutParams lp8 = new TableRow.LayoutParams();
            lp8.weight = 0.5f;
            tvlimit1.setLayoutParams(lp8);


            // Column x of each list fills one row. For blood pressure, row 0 reads "Low", "Less
            // than 90", "Less than 60".
            tvstage1.setText(tempList1.get(x));
            tvrange1.setText(tempList2.get(x));
            tvlimit1.setText(tempList3.get(x));


            row1.addView(tvstage1);
            row1.addView(tvrange1);
            row1.addView(tvlimit1);

            mtableLayout.addView(row1);
        }

    }

    /**
     * Checks the listener contract at attach time, so a host that lacks the interface fails
     * immediately instead of later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Each button case highlights its own label in white with the login_btn_background drawable
     * and greys the other two. It then rebuilds the table and chart for that slot: the first
     * button shows systolic, fasting, T4 or total cholesterol; the second diastolic, random, T3 or
     * HDL; the third heart rate, post prandial, TSH or LDL. It plots the records from the last
     * load without reloading them.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_btn_one:{
                mthirdLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                msecondLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                mfirstLabel.setTextColor(getResources().getColor(R.color.white));
                mfirstBtn.setBackground(getResources().getDrawable(R.drawable.login_btn_background));
                msecondBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                mthirdBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));

                ArrayList<String> mCategoryList=new ArrayList<>();
                ArrayList<String> mRangeList=new ArrayList<>();
                ArrayList<String> mLimitList=new ArrayList<>();


                // With a null or empty title, a tap only restyles the buttons and leaves the table
                // and chart as they were.
                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Blood Pressure")) {
                        mCategoryList=addCategories(mCategoryList,"Systolic");
                        mRangeList=addRanges(mRangeList,"Systolic");
                        mLimitList=addLimits(mLimitList,"Systolic");
                        // The tooltip icon and heart-rate text are hidden for systolic and
                        // diastolic and shown only in the heart-rate case.
                        mtoolTipLayout.setVisibility(View.GONE);
                        mheartRateText.setVisibility(View.GONE);
                        buildTable("Blood Pressure",mCategoryList,mRangeList,mLimitList,"Category","Systolic(mmHg)","Diastolic(mmHg)");
                        // setupChart runs first to pick chart or no-data visibility from records
                        // and to set the axis; plotData then supplies the entries.
                        setupChart(systolicMin,systolicMax,systolicLowLine,systolicHighLine, "mmHg");
                        plotData("Systolic");
                    }else if (title.equalsIgnoreCase("Blood Sugar")) {
                        mCategoryList=addCategories(mCategoryList,"Fasting");
                        mRangeList=addRanges(mRangeList,"Fasting");
                        mLimitList=addLimits(mLimitList,"Fasting");
                        buildTable("Blood Sugar",mCategoryList,mRangeList,mLimitList,"Category","High(mg/dL)","Low(mg/dL)");
                        setupChart(fastingMin,fastingMax,fastingLowLine,fastingHighLine, "mg/dL");
                        plotData("Fasting");
                    }else if (title.equalsIgnoreCase("Thyroid")) {
                        mCategoryList=addCategories(mCategoryList,"T4");
                        mRangeList=addRanges(mRangeList,"T4");
                        mLimitList=addLimits(mLimitList,"T4");
                        buildTable("Thyroid",mCategoryList,mRangeList,mLimitList,"Category","     High","     Low");
                        setupChart(T4Min,T4Max,T4LowLine,T4HighLine, "ug/dl");
                        plotData("T4");
                    }else if (title.equalsIgnoreCase("Lipid Profile")) {
                        mCategoryList=addCategories(mCategoryList,"Total Cholesterol");
                        mRangeList=addRanges(mRangeList,"Total Cholesterol");
                        mLimitList=addLimits(mLimitList,"Total Cholesterol");
                        buildTable("Lipid Profile",mCategoryList,mRangeList,mLimitList,"Category","Total Cholestral","");
                        setupChart(CholesterolMin,CholesterolMax,CholesterolLowLine,CholesterolHighLine, "mg/dL");
                        plotData("Total Cholesterol");
                    }
                }

            }

                break;
            case R.id.rl_btn_two:{
                mthirdLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                msecondLabel.setTextColor(getResources().getColor(R.color.white));
                mfirstLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                mfirstBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                msecondBtn.setBackground(getResources().getDrawable(R.drawable.login_btn_background));
                mthirdBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));

                ArrayList<String> mCategoryList=new ArrayList<>();
                ArrayList<String> mRangeList=new ArrayList<>();
                ArrayList<String> mLimitList=new ArrayList<>();

                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Blood Pressure")) {
                        mCategoryList=addCategories(mCategoryList,"Diastolic");
                        mRangeList=addRanges(mRangeList,"Diastolic");
                        mLimitList=addLimits(mLimitList,"Diastolic");
                        mtoolTipLayout.setVisibility(View.GONE);
                        mheartRateText.setVisibility(View.GONE);
                        buildTable("Blood Pressure",mCategoryList,mRangeList,mLimitList,"Category","Systolic(mmHg)","Diastolic(mmHg)");
                        setupChart(diastolicMin,diastolicMax,diastolicLowLine,diastolicHighLine,"mmHg");
                        plotData("Diastolic");
                    }

                    else if (title.equalsIgnoreCase("Blood Sugar")) {
                        mCategoryList=addCategories(mCategoryList,"Random");
                        mRangeList=addRanges(mRangeList,"Random");
                        mLimitList=addLimits(mLimitList,"Random");
                        buildTable("Blood Sugar",mCategoryList,mRangeList,mLimitList,"Category","High(mg/dL)","Low(mg/dL)");
                        setupChart(randomMin,randomMax,randomLowLine,randomHighLine,"mg/dL");
                        plotData("Random");
                    }

                    else if (title.equalsIgnoreCase("Thyroid")) {
                        mCategoryList=addCategories(mCategoryList,"T3");
                        mRangeList=addRanges(mRangeList,"T3");
                        mLimitList=addLimits(mLimitList,"T3");
                        buildTable("Thyroid",mCategoryList,mRangeList,mLimitList,"Category","    High","     Low");
                        setupChart(T3Min,T3Max,T3LowLine,T3HighLine,"ng/dl");
                        plotData("T3");
                    }

                    else if (title.equalsIgnoreCase("Lipid Profile")) {
                        mCategoryList=addCategories(mCategoryList,"HDL");
                        mRangeList=addRanges(mRangeList,"HDL");
                        mLimitList=addLimits(mLimitList,"HDL");
                        buildTable("Lipid Profile",mCategoryList,mRangeList,mLimitList,"Category","HDL","");
                        setupChart(HDLMin,HDLMax,HDLLowLine,HDLHighLine,"mg/dL");
                        plotData("HDL");
                    }
                }
            }

                break;
            case R.id.rl_btn_three:
                mthirdLabel.setTextColor(getResources().getColor(R.color.white));
                msecondLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                mfirstLabel.setTextColor(getResources().getColor(R.color.grey_hint));
                mfirstBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                msecondBtn.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                mthirdBtn.setBackground(getResources().getDrawable(R.drawable.login_btn_background));

                ArrayList<String> mCategoryList=new ArrayList<>();
                ArrayList<String> mRangeList=new ArrayList<>();
                ArrayList<String> mLimitList=new ArrayList<>();


                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Blood Pressure")) {
                        mCategoryList=addCategories(mCategoryList,"Heart Rate");
                        mRangeList=addRanges(mRangeList,"Heart Rate");
                        mLimitList=addLimits(mLimitList,"Heart Rate");
                        mtoolTipLayout.setVisibility(View.VISIBLE);
                        mheartRateText.setVisibility(View.VISIBLE);
                        // The heart-rate table is headed "Age" and "Heart Rate", and its third
                        // header is blank to match the blank limit column.
                        buildTable("Blood Pressure",mCategoryList,mRangeList,mLimitList,"Age","Heart Rate","");
                        setupChart(heartRateMin,heartRateMax,heartRateLowLine,heartRateHighLine,"bpm");
                        plotData("Heart Rate");
                    }

                    else if (title.equalsIgnoreCase("Blood Sugar")) {
                        mCategoryList=addCategories(mCategoryList,"Post Prandial");
                        mRangeList=addRanges(mRangeList,"Post Prandial");
                        mLimitList=addLimits(mLimitList,"Post Prandial");
                        buildTable("Blood Sugar",mCategoryList,mRangeList,mLimitList,"Category","High(mg/dL)","Low(mg/dL)");
                        setupChart(PostPrandialMin,PostPrandialMax,PostPrandialLowLine,PostPrandialHighLine,"mg/dL");
                        plotData("Post Prandial");
                    }

                    else if (title.equalsIgnoreCase("Thyroid")) {
                        mCategoryList=addCategories(mCategoryList,"TSH");
                        mRangeList=addRanges(mRangeList,"TSH");
                        mLimitList=addLimits(mLimitList,"TSH");
                        buildTable("Thyroid",mCategoryList,mRangeList,mLimitList,"Category","    High","      Low");
                        setupChart(TSHMin,TSHMax,TSHLowLine,TSHHighLine,"uU/ml");
                        plotData("TSH");
                    }

                    else if (title.equalsIgnoreCase("Lipid Profile")) {
                        mCategoryList=addCategories(mCategoryList,"LDL");
                        mRangeList=addRanges(mRangeList,"LDL");
                        mLimitList=addLimits(mLimitList,"LDL");
                        buildTable("Lipid Profile",mCategoryList,mRangeList,mLimitList,"Category","LDL","");
                        setupChart(LDLMin,LDLMax,LDLLowLine,LDLHighLine,"mg/dL");
                        plotData("LDL");
                    }
                }
                break;

            // Opens a modal tooltip anchored to the info icon, with a black arrow and a fixed
            // explanation of heart rate.
            case R.id.tool_tip_iv:
                TooltipBuilder mTooltip = new TooltipBuilder(mToolTipIv, R.style.Tooltip);
                mTooltip.modal = true;
                mTooltip.arrowColor(getResources().getColor(R.color.black));
                mTooltip.text = Html.fromHtml("<b> Heart Rate </b>") + "\n\nHeart rate is the speed of the heartbeat measured by the number of contractions (beats) of the heart per minute (bpm). The heart rate can vary according to the body's physical needs, including the need to absorb oxygen and excrete carbon dioxide.";
                mTooltip.show();
                break;
        }
    }

    /**
     * Sets records to an empty list so later size checks have a list to work with, then reads the
     * title from the "RecordType" parcelable. If that parcelable is missing, getMtitle throws, the
     * exception is printed, and title stays "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        records = new ArrayList<BPRecordDetails>();

        if (getArguments() != null) {
            mrecordData = new HealthRecordData();
            mrecordData = getArguments().getParcelable("RecordType");

            try {
                title = mrecordData.getMtitle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds the views, wires the click listener and sets the heading from the title, so "Thyroid"
     * displays "Thyroid Test Stages". The table and chart are not filled here; that waits for
     * setUserVisibleHint, which needs this view to exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_report_new, container, false);
        mlineChart = (LineChart) mView.findViewById(R.id.mlineChart);
        mthirdLabel = (LatoRegularText)mView.findViewById(R.id.tv_bp_three);
        msecondLabel = (LatoRegularText)mView.findViewById(R.id.tv_bp_two);
        mfirstLabel = (LatoRegularText)mView.findViewById(R.id.tv_bp_one);

        mfirstBtn = (RelativeLayout)mView.findViewById(R.id.rl_btn_one);
        msecondBtn = (RelativeLayout)mView.findViewById(R.id.rl_btn_two);
        mthirdBtn = (RelativeLayout)mView.findViewById(R.id.rl_btn_three);

        mfirstBtn.setOnClickListener(HealthReportGraphFragment.this);
        msecondBtn.setOnClickListener(HealthReportGraphFragment.this);
        mthirdBtn.setOnClickListener(HealthReportGraphFragment.this);

        mheadingText=(LatoBoldText)mView.findViewById(R.id.tv_heading);
        mheadingText.setText(title+" Test Stages");

        mToolTipIv=(ImageView)mView.findViewById(R.id.tool_tip_iv);
        mtoolTipLayout=(LinearLayout)mView.findViewById(R.id.toolTip_lay);
        mToolTipIv.setOnClickListener(HealthReportGraphFragment.this);

        mtableLayout=(TableLayout)mView.findViewById(R.id.table_layout);
        mrangeLayout=(LinearLayout)mView.findViewById(R.id.linear_range);
        munitText=(TextView)mView.findViewById(R.id.txt_unit);
        mnoDataLayout=(LinearLayout)mView.findViewById(R.id.linear_graph_no_data);
        mheartRateText=(LatoRegularText)mView.findViewById(R.id.txt_heartrate_content);

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Re-sends the visible hint on resume. A hint set before the view existed found getView() null
     * and did nothing, so this reloads the records and redraws on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * Refresh path, run only when the fragment is visible and its view exists. It reloads records
     * from preferences, then builds the group's table and first-metric chart. The chart is set up
     * before plotting so visibility and axis settings match the freshly loaded data. Exceptions
     * are printed rather than thrown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null)
        {
            try {
                loadRecords();
                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Blood Pressure")) {
                        showBloodPressure();
                        setupChart(systolicMin,systolicMax,systolicLowLine,systolicHighLine,"mmHg");
                        plotData("Systolic");
                    }else if (title.equalsIgnoreCase("Blood Sugar")) {
                        showBloodSugar();
                        setupChart(fastingMin,fastingMax,fastingLowLine,fastingHighLine,"mg/dL");
                        plotData("Fasting");
                    }
                }
                // Only one title can match, so these separate if blocks behave like further
                // else-if branches of the first check.
                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Thyroid")) {
                        showThyroid();
                        setupChart(T4Min,T4Max,T4LowLine,T4HighLine,"ug/dl");
                        plotData("T4");
                    }
                }
                if (title!=null && !title.equalsIgnoreCase("")) {
                    if (title.equalsIgnoreCase("Lipid Profile")) {
                        showLipidProfile();
                        setupChart(CholesterolMin,CholesterolMax,CholesterolLowLine,CholesterolHighLine,"mg/dL");
                        plotData("Total Cholesterol");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Has no methods; it serves only as the type that onAttach requires the host to implement.
     */
    public interface OnFragmentInteractionListener {}
}
