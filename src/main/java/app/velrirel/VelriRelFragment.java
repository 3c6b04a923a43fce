/*
 * Builds the height-predictor input form: a row of gender chips, two tappable height fields for
 * the parents, and a calculate button. Tapping a parent field opens HeightSelectDialog, which
 * lists heights from 4 ft 0 in to 6 ft 11 in and writes the picked label into that field. The
 * chosen gender sits in the gender field and the parents' heights in the two text views;
 * CalculateClickListener reads all three from this fragment when calculate is tapped.
 */
package app.velrirel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class VelriRelFragment extends Fragment {

    private String className = getClass().getName();
    private View rootView;
    LayoutInflater inflater;

    FlowLayout flowLayout;
    LinearLayout fatherLayout, motherLayout, calculateLayout;

    TextView fatherHeightView, motherHeightView;

    ArrayList<String> genders = new ArrayList<>();
    ArrayList<String> heights = new ArrayList<>();

    String gender;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.height_predictor_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The parameter is replaced by the root saved in onCreateView, so every lookup below uses
        // that view.
        rootView = this.rootView;
        // The activity's inflater is kept for building the gender chips in selectGender.
        inflater=getActivity().getLayoutInflater();

        flowLayout = rootView.findViewById(R.id.flow_layout);

        fatherLayout = rootView.findViewById(R.id.father_hgt_ly);
        motherLayout = rootView.findViewById(R.id.mother_hgt_ly);
        calculateLayout = rootView.findViewById(R.id.calculate_ly);

        fatherHeightView = rootView.findViewById(R.id.father_height_et);
        motherHeightView = rootView.findViewById(R.id.mother_height_et);

        // Chips appear in list order, Boy then Girl; these strings must match the "Boy" checks in
        // CalculateClickListener and HeightResultFragment.
        genders = new ArrayList<String>();
        genders.add("Boy");
        genders.add("Girl");


        // Produces 36 labels, "4 ft 0 in" through "6 ft 11 in", in the exact format
        // CalculateClickListener splits on " ft " and " in".
        for (int i = 4; i <= 6; i++) {
            for (int j = 0; j < 12; j++) {
                heights.add(i + " ft " + j + " in");
            }
        }

        // No chip label equals the empty string, so the form starts with no gender highlighted.
        selectGender("");

        motherLayout.setOnClickListener(new MotherHeightClickListener(this));

        fatherLayout.setOnClickListener(new FatherHeightClickListener(this));

        calculateLayout.setOnClickListener(new CalculateClickListener(this));

    }

    /**
     * Rebuilds every chip on each call, so only the chip matching the given gender is highlighted;
     * each chip's click calls this method again with its own label, which replaces both the stored
     * gender and the highlight.
     */
    void selectGender(String gender) {

        // Clearing first keeps repeated calls from stacking a second set of chips.
        flowLayout.removeAllViews();
        this.gender = gender;
        for (int i = 0; i < genders.size(); i++) {
            final View view = inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            final LinearLayout choiceParentLayout = view.findViewById(R.id.choice_item_parent_ly);
            TextView textview = view.findViewById(R.id.choice_item_tv);
            final String item = genders.get(i);
            textview.setText(item);
            if (item.equals(gender)) {
                choiceParentLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
                textview.setTextColor(getActivity().getResources().getColor(R.color.white));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGender(item);
                }
            });
            flowLayout.addView(view);
        }
    }


    /**
     * Non-static inner class: it reads the outer heights list, so it is created through a fragment
     * instance, as the click listeners do with fragment.new.
     */
    public class HeightSelectDialog extends Dialog {

        TextView heightView;

        public HeightSelectDialog(Activity activity, TextView heightView) {
            super(activity, R.style.Theme_Transparent);
            this.heightView = heightView;
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        /**
         * Goes back when the home item is selected.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The home item runs the base back handling before the default option handling.
            if (item.getItemId() == android.R.id.home) {
                super.onBackPressed();
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.select_height_list_dialog);
            // Back or an outside tap closes the dialog and leaves the height label unchanged.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            ListView homeGastroListView = findViewById(R.id.height_lv);
            HeightListAdapter homeGastroAdapter = new HeightListAdapter(VelriRelFragment.this.getActivity(), heights);

            homeGastroListView.setAdapter(homeGastroAdapter);

            homeGastroListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Row positions map one-to-one onto heights, so the label written here is
                    // always one of the generated labels; cancel then closes the dialog.
                    heightView.setText(heights.get(position));
                    cancel();
                }

            });
        }
    }


    /**
     * Supplies one row per height label; the dialog's click handler reads labels from heights by
     * position instead of calling getItem.
     */
    public class HeightListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        ArrayList<String> items;

        public HeightListAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            this.items = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            convertView = inflater.inflate(R.layout.height_predictor_list_content, null);
            TextView listContentTextView = convertView.findViewById(R.id.list_content_tv);
            View dividerView = convertView.findViewById(R.id.divider_view);
            String item = items.get(position);
            listContentTextView.setText(Html.fromHtml(item));
            // The last row hides its divider so the list ends without a trailing line.
            if (position == items.size() - 1) dividerView.setVisibility(View.GONE);
            return convertView;
        }
    }

}
