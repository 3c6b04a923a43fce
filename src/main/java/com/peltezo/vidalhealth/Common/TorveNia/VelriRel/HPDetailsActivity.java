/*
 * Collects a child's gender and both parents' heights, predicts the child's adult height in
 * centimetres and passes it to HPResultActivity. Tapping a parent's height field or its icon opens
 * HeightPickerDialog, which shows the options built in onCreate through HeightListAdapter and
 * writes the chosen one back into that field. The gender rows and the dialog share the selection
 * flags and the progress counter. Each of the three inputs adds to the bar only once (30 + 35 + 35
 * = 100), and the Calculate button turns green once all three are set. Calculate checks gender,
 * then the father, then the mother, and shows an alert for the first one that is missing.
 */
package com.peltezo.vidalhealth.Common.TorveNia.VelriRel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class HPDetailsActivity extends TPABaseActivity implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public RelativeLayout fatherLayout, motherLayout, maleLayout, femaleLayout;
    public Button proceedButton;
    public EditTextLatoRegular fatherHeightField, motherHeightField;
    public TextView maleLabel, femaleLabel;
    public ImageView maleIcon, femaleIcon;
    public ProgressBar progressBar;
    /**
     * Height strings in feet'inches" form. The adapter and the dialog share this list, so a list
     * position picks the same string in both.
     */
    public ArrayList<String> heightOptions = new ArrayList<>();
    /**
     * Progress bar value. It grows by 30 on the first gender pick and by 35 on each parent's first
     * height, so it tops out at 100.
     */
    public int progress = 0;
    public boolean isMale = false;
    /**
     * Kept apart from isMale because isMale is false both for a daughter and before any choice is
     * made.
     */
    public boolean genderSelected = false;
    /**
     * Set when a height is first picked in the dialog for that parent and never cleared
     * afterwards.
     */
    public boolean fatherHeightChosen = false;
    public boolean motherHeightChosen = false;
    /**
     * Predicted height in centimetres as text, filled by Calculate and sent as the ChildHeight
     * extra.
     */
    public String childHeight = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        // The screen's layout goes into the base activity's content frame, so all the lookups
        // below must come after this inflate.
        getLayoutInflater().inflate(R.layout.activity_hpdetails, contentFrame);

        titleText.setText("Height Predictor");
        iconsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        fatherLayout = (RelativeLayout) findViewById(R.id.father_height_iv_rl);
        fatherLayout.setOnClickListener(this);
        motherLayout = (RelativeLayout) findViewById(R.id.mother_height_iv_rl);
        motherLayout.setOnClickListener(this);
        fatherHeightField = (EditTextLatoRegular) findViewById(R.id.ltr_father_height);
        motherHeightField = (EditTextLatoRegular) findViewById(R.id.ltr_mother_height);
        // The text fields open the picker on tap, the same as the icon rows, so heights are only
        // ever entered from the list.
        motherHeightField.setOnClickListener(this);
        fatherHeightField.setOnClickListener(this);
        proceedButton = (Button) findViewById(R.id.btn_proceed);
        proceedButton.setAllCaps(true);
        proceedButton.setText("Calculate");
        proceedButton.setOnClickListener(this);
        maleLayout = (RelativeLayout) findViewById(R.id.rel_male);
        maleLayout.setOnClickListener(this);
        femaleLayout = (RelativeLayout) findViewById(R.id.rel_female);
        femaleLayout.setOnClickListener(this);
        maleIcon = (ImageView) findViewById(R.id.male_iv);
        femaleIcon = (ImageView) findViewById(R.id.female_iv);
        femaleLabel = (TextView) findViewById(R.id.tv_female);
        maleLabel = (TextView) findViewById(R.id.tv_male);
        progressBar = (ProgressBar) findViewById(R.id.progress_view);

        // Builds 4'0" through 6'11", 3 × 12 = 36 entries. Every feet value here and below is a
        // single digit, which the Calculate parser depends on.
        for (int i = 4; i <= 6; i++) {
            for (int j = 0; j < 12; j++) {
                heightOptions.add(i + "'" + j + "\"");
            }
        }

        // Adds 7'0" to 7'5", which brings the list to 42 options.
        heightOptions.add("7'0\"");
        heightOptions.add("7'1\"");
        heightOptions.add("7'2\"");
        heightOptions.add("7'3\"");
        heightOptions.add("7'4\"");
        heightOptions.add("7'5\"");

    }

    /**
     * Highlights the chosen gender row (true means male), dims the other and then recolours
     * Calculate from the three flags. The progress check runs before genderSelected is set, so
     * switching between male and female adds 30 only the first time.
     */
    public final void selectGender(boolean b) {
        if (!genderSelected) {
            progress = progress + 30;
            progressBar.setProgress(progress);
        }
        if (b) {
            genderSelected = true;
            maleIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            femaleIcon.setColorFilter(ContextCompat.getColor(context, R.color.icon_color));
            femaleLabel.setTextColor(getResources().getColor(R.color.black_grey));
            maleLabel.setTextColor(getResources().getColor(R.color.white));
            maleLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
            femaleLayout.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
        } else {
            genderSelected = true;
            maleIcon.setColorFilter(ContextCompat.getColor(context, R.color.icon_color));
            femaleIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            femaleLabel.setTextColor(getResources().getColor(R.color.white));
            maleLabel.setTextColor(getResources().getColor(R.color.black_grey));
            maleLayout.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
            femaleLayout.setBackground(getResources().getDrawable(R.drawable.seleted_green));
        }

        // This is the same readiness test as in the dialog's item click. Both copies must match so
        // that the button colour reflects whichever input came last.
        if (genderSelected && fatherHeightChosen && motherHeightChosen)
            proceedButton.setBackgroundColor(activity.getResources().getColor(R.color.light_green_tpa));
        else
            proceedButton.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
    }

    @Override
    public void onClick(View view) {
        // Each parent has two click targets that open the same picker, tagged so the dialog knows
        // which flag to set.
        switch (view.getId()) {
            case R.id.father_height_iv_rl:
                new HeightPickerDialog(activity, fatherHeightField, "ISFather").show();
                break;
            case R.id.mother_height_iv_rl:
                new HeightPickerDialog(activity, motherHeightField, "ISMother").show();
                break;
            case R.id.ltr_mother_height:
                new HeightPickerDialog(activity, motherHeightField, "ISMother").show();
                break;
            case R.id.ltr_father_height:
                new HeightPickerDialog(activity, fatherHeightField, "ISFather").show();
                break;
            case R.id.rel_male:
                // isMale is set before selectGender so the formula in Calculate uses the latest
                // choice.
                isMale = true;
                selectGender(true);
                break;
            case R.id.rel_female:
                isMale = false;
                selectGender(false);
                break;
            case R.id.btn_proceed:
                String fatherText, motherText;
                boolean proceed = false;

                // The checks run in the order gender, father, mother. A missing input shows its
                // own alert and leaves proceed false, so no screen is started.
                if (genderSelected) {
                    if (fatherHeightChosen) {
                        if (motherHeightChosen) {
                            proceed = true;
                            fatherText = fatherHeightField.getText().toString().trim();
                            motherText = motherHeightField.getText().toString().trim();

                            // Keeping only the digits turns 5'10" into 510 and 5'4" into 54.
                            fatherText = fatherText.replaceAll("[^0-9]", "");
                            motherText = motherText.replaceAll("[^0-9]", "");
                            String[] fatherArray = fatherText.split("'");
                            String[] motherArray = motherText.split("'");
                            // First digit is feet, the remaining digits are inches
                            int fatherFeet = Integer.parseInt(String.valueOf(fatherText.charAt(0)));
                            // Everything after the single feet digit is inches: 510 gives 5 feet
                            // 10 inches, and 54 gives 5 feet 4 inches.
                            int fatherInches = Integer.parseInt(fatherText.substring(1, fatherText.length()));
                            int motherFeet = Integer.parseInt(String.valueOf(motherText.charAt(0)));
                            int motherInches = Integer.parseInt(motherText.substring(1, motherText.length()));

                            // 5'10" gives 10 × 2.54 + 5 × 30.48 = 177.8 cm, and 5'4" gives 10.16 +
                            // 152.4 = 162.56 cm.
                            Double fatherCms = fatherInches * 2.54 + fatherFeet * 30.48;
                            Double motherCms = motherInches * 2.54 + motherFeet * 30.48;

                            // Average of the parents' heights, shifted by 13 cm according to the child's gender
                            Double childCms = 0.0;
                            // With those parents, a son gets (162.56 + 13 + 177.8) / 2 ≈ 176.68 cm
                            // and a daughter gets (177.8 − 13 + 162.56) / 2 ≈ 163.68 cm.
                            if (isMale) {
                                childCms = (motherCms + 13 + fatherCms) / 2;
                            } else {
                                childCms = (fatherCms - 13 + motherCms) / 2;
                            }

                            // Stored as the decimal text of the double, which HPResultActivity
                            // parses back into a number.
                            childHeight = String.valueOf(childCms);

                        } else {
                            CommonMethods.profileCompleteness(activity, "Alert", "Please enter Mother’s Height");
                        }
                    } else {
                        CommonMethods.profileCompleteness(activity, "Alert", "Please enter Father’s Height");
                    }
                } else {
                    CommonMethods.profileCompleteness(activity, "Alert", "Please select the gender of your child");
                }

                if (proceed) {
                    Intent intent = new Intent(activity, HPResultActivity.class);
                    intent.putExtra("ChildHeight", childHeight);
                    // Gender is sent as a boolean, with true meaning a son.
                    intent.putExtra("Gender", isMale);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Feeds the height strings to the picker's ListView, one row per entry.
     */
    public class HeightListAdapter extends BaseAdapter {
        public ArrayList<String> items = new ArrayList<>();
        public Context context;
        public LayoutInflater inflater;

        public HeightListAdapter(Context activity, ArrayList<String> options) {
            this.context = activity;
            this.items = options;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, so the divider hidden on the last row cannot
            // carry over to another row.
            view = inflater.inflate(R.layout.height_predictor_list_content, null);

            TextView textView = (TextView) view.findViewById(R.id.list_content_tv);
            View dividerView = view.findViewById(R.id.divider_view);

            // Each entry is rendered through Html.fromHtml rather than set as plain text.
            textView.setText(Html.fromHtml(items.get(i)));

            if (i == items.size() - 1) {
                dividerView.setVisibility(View.GONE);
            }
            return view;
        }
    }

    public class HeightPickerDialog extends Dialog {
        public EditTextLatoRegular targetField;
        public String heightType = "";

        /**
         * mActivity is the field the chosen height is written into. heightType is "ISFather" or
         * "ISMother", as passed from onClick.
         */
        public HeightPickerDialog(Activity activity, EditTextLatoRegular mActivity, String heightType) {
            super(activity, R.style.Theme_Transparent);
            this.targetField = mActivity;
            this.heightType = heightType;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // The toolbar home item closes the dialog the same way the back key does.
                    super.onBackPressed();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.select_height_list_dialog);

            // Tapping outside closes the dialog without a pick, which leaves the flags and
            // progress unchanged.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            ListView listView = (ListView) findViewById(R.id.height_lv);

            // The adapter is built on the activity's shared heightOptions list.
            listView.setAdapter(new HeightListAdapter(activity, heightOptions));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only a parent's first pick moves the progress bar. Later picks for the same
                    // parent just replace the text.
                    if (heightType.equalsIgnoreCase("ISFather")) {
                        if (!fatherHeightChosen) {
                            fatherHeightChosen = true;
                            progress += 35;
                            progressBar.setProgress(progress);
                        }
                    } else if (heightType.equalsIgnoreCase("ISMother")) {
                        if (!motherHeightChosen) {
                            motherHeightChosen = true;
                            progress += 35;
                            progressBar.setProgress(progress);
                        }
                    }
                    if (genderSelected && fatherHeightChosen && motherHeightChosen)
                        proceedButton.setBackgroundColor(activity.getResources().getColor(R.color.light_green_tpa));
                    else
                        proceedButton.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
                    // Position i indexes the same list the adapter shows, so the field receives
                    // the row that was tapped.
                    targetField.setText(heightOptions.get(i));
                    cancel();
                }
            });
        }
    }
}
