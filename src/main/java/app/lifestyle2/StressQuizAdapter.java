/*
 * Supplies the pages of a five-question stress quiz to an AdapterViewFlipper, each page showing a
 * numbered heading, a question, an icon and a five-option radio group. Selections are kept in the
 * adapter's answer1 to answer5 fields, which outlive page rebuilds, and saved answer strings
 * preselect options on first display. Next advances only after the current question is answered,
 * Skip advances regardless, and Previous steps back. On the last page, once all five answers are
 * set, a JSON body goes onto the activity and the activity's SubmitStressTask is started; leaving
 * backward or skipping forward swaps to the tobacco or depression activity.
 */
package app.lifestyle2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;

public class StressQuizAdapter extends BaseAdapter {
    /**
     * Used for resources, flipper animations, and as the Activity passed to the alert helper.
     */
    public Context context;
    /**
     * Indexed by page position, so it needs at least as many entries as questions.
     */
    public int[] iconIds;
    public LayoutInflater inflater;
    /**
     * The flipper these pages live in; the page buttons move it with showNext and showPrevious.
     */
    public AdapterViewFlipper flipper;
    /**
     * Target of navigation, and the holder of requestBody and saveUrl that the submit task is
     * built from.
     */
    public StressActivity activity;
    /**
     * 0 means unanswered; 1 to 5 map in order to radio_never, radio_almostNever, radio_sometimes,
     * radio_fairlyOften and radio_veryOften. Radio listeners write them, Next and the final submit
     * read them.
     */
    public int answer1=0,answer2=0,answer3=0,answer4=0,answer5=0;
    /**
     * Its length sets getCount, but getView only handles positions 0 to 4 and the heading always
     * prints "/5".
     */
    public String[] questions;
    /**
     * Expected to hold "1" to "5" or be empty; an empty value leaves the group unchecked, and once
     * the matching answer field is nonzero it is overwritten with that answer.
     */
    public String savedAnswer1,savedAnswer2, savedAnswer3,savedAnswer4,savedAnswer5;

    public StressQuizAdapter(Context context, String[] questions, int[] iconIds,
                               AdapterViewFlipper flipper, StressActivity activity, String savedAnswer1, String savedAnswer2,
                               String savedAnswer3, String savedAnswer4, String savedAnswer5) {
        this.context = context;
        this.iconIds = iconIds;
        this.questions = questions;
        this.flipper = flipper;
        this.activity = activity;
        this.savedAnswer1 = savedAnswer1;
        this.savedAnswer2 = savedAnswer2;
        this.savedAnswer3 = savedAnswer3;
        this.savedAnswer4 = savedAnswer4;
        this.savedAnswer5 = savedAnswer5;
        // The inflater is built once from the context and reused for every page.
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // One page per question string.
        return questions.length;
    }

    @Override
    public Object getItem(int i) {
        // Item lookups return placeholders because getView works from the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored, so every call
        // rebuilds the listeners and reapplies the answer given or saved. With a null parent, the
        // root layout parameters from the XML are not applied.
        final View row = inflater.inflate(R.layout.layout_viewflipper_row, null);
        TextView tvQuestions = (LatoRegularText) row.findViewById(R.id.tvStressQuiz);
        TextView tvHeading = (LatoBoldText) row.findViewById(R.id.tvHeading);
        ImageView eatingImage = (ImageView) row.findViewById(R.id.eatingIcon);
        TextView tvSkip = (LatoBoldText)row.findViewById(R.id.tv_skip);
        final RadioGroup radioGroup = (RadioGroup)row.findViewById(R.id.radioGroup);
        final ImageView imgPrevious = (ImageView)row.findViewById(R.id.imgPrevious);
        final ImageView imgNext = (ImageView)row.findViewById(R.id.imgNext);
        // For position 2 this yields " ( 3/5 )", appended to the stress_txt string.
        String counter= " ( ".concat(String.valueOf(position+1)).concat("/5").concat(" )");
        tvHeading.setText(context.getResources().getString(R.string.stress_txt).concat(counter) );
        tvQuestions.setText(questions[position]);
        eatingImage.setImageResource(iconIds[position]);
        // Each position gets its own branch whose listener writes only that question's answer
        // field; a position above 4 gets no listener and no preselection.
        if(position==0) {
            // Registered before the restore below, so the setChecked call there fires this
            // listener and copies the restored choice into answer1, which lets Next pass without a
            // fresh tap.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_never) {
                        answer1 = 1;
                    } else if (checkedId == R.id.radio_almostNever) {
                        answer1 = 2;
                    } else if (checkedId == R.id.radio_sometimes) {
                        answer1 = 3;
                    } else if (checkedId == R.id.radio_fairlyOften) {
                        answer1 = 4;
                    } else if (checkedId == R.id.radio_veryOften) {
                        answer1 = 5;
                    }
                }
            });
            // A live answer wins over the saved string: saved "2" but answer1 = 4 gives
            // savedAnswer1 = "4", so the rebuilt page checks radio_fairlyOften.
            try{
                if(answer1 != 0) savedAnswer1 = String.valueOf(answer1);
                // A null saved string throws here and the catch only prints it, leaving the group
                // unchecked.
                if(!savedAnswer1.isEmpty()) {
                    if(savedAnswer1.equalsIgnoreCase("1")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if(savedAnswer1.equalsIgnoreCase("2")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if(savedAnswer1.equalsIgnoreCase("3")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if(savedAnswer1.equalsIgnoreCase("4")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if(savedAnswer1.equalsIgnoreCase("5")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        else if(position==1) {
            // Same pattern as position 0, writing answer2 instead.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_never) {
                        answer2 = 1;
                    } else if (checkedId == R.id.radio_almostNever) {
                        answer2 = 2;
                    } else if (checkedId == R.id.radio_sometimes) {
                        answer2 = 3;
                    } else if (checkedId == R.id.radio_fairlyOften) {
                        answer2 = 4;
                    } else if (checkedId == R.id.radio_veryOften) {
                        answer2 = 5;
                    }
                }
            });
            try{
                // As for the first question: a nonzero answer2 replaces savedAnswer2 before the
                // matching button is checked.
                if(answer2 != 0) savedAnswer2 = String.valueOf(answer2);
                if(!savedAnswer2.isEmpty()) {
                    if(savedAnswer2.equalsIgnoreCase("1")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if(savedAnswer2.equalsIgnoreCase("2")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if(savedAnswer2.equalsIgnoreCase("3")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if(savedAnswer2.equalsIgnoreCase("4")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if(savedAnswer2.equalsIgnoreCase("5")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        else if(position==2) {
            // Same pattern as position 0, writing answer3.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_never) {
                        answer3 = 1;
                    } else if (checkedId == R.id.radio_almostNever) {
                        answer3 = 2;
                    } else if (checkedId == R.id.radio_sometimes) {
                        answer3 = 3;
                    } else if (checkedId == R.id.radio_fairlyOften) {
                        answer3 = 4;
                    } else if (checkedId == R.id.radio_veryOften) {
                        answer3 = 5;
                    }
                }
            });
            try{
                // A nonzero answer3 replaces savedAnswer3 before the matching button is checked.
                if(answer3 != 0) savedAnswer3 = String.valueOf(answer3);
                if(!savedAnswer3.isEmpty()) {
                    if(savedAnswer3.equalsIgnoreCase("1")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if(savedAnswer3.equalsIgnoreCase("2")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if(savedAnswer3.equalsIgnoreCase("3")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if(savedAnswer3.equalsIgnoreCase("4")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if(savedAnswer3.equalsIgnoreCase("5")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        else if(position==3) {
            // Same pattern as position 0, writing answer4.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_never) {
                        answer4 = 1;
                    } else if (checkedId == R.id.radio_almostNever) {
                        answer4 = 2;
                    } else if (checkedId == R.id.radio_sometimes) {
                        answer4 = 3;
                    } else if (checkedId == R.id.radio_fairlyOften) {
                        answer4 = 4;
                    } else if (checkedId == R.id.radio_veryOften) {
                        answer4 = 5;
                    }
                }
            });
            try{
                // A nonzero answer4 replaces savedAnswer4 before the matching button is checked.
                if(answer4 != 0) savedAnswer4 = String.valueOf(answer4);
                if(!savedAnswer4.isEmpty()) {
                    if(savedAnswer4.equalsIgnoreCase("1")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if(savedAnswer4.equalsIgnoreCase("2")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if(savedAnswer4.equalsIgnoreCase("3")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if(savedAnswer4.equalsIgnoreCase("4")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if(savedAnswer4.equalsIgnoreCase("5")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        else if(position==4) {
            // Same pattern as position 0, writing answer5.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_never) {
                        answer5 = 1;
                    } else if (checkedId == R.id.radio_almostNever) {
                        answer5 = 2;
                    } else if (checkedId == R.id.radio_sometimes) {
                        answer5 = 3;
                    } else if (checkedId == R.id.radio_fairlyOften) {
                        answer5 = 4;
                    } else if (checkedId == R.id.radio_veryOften) {
                        answer5 = 5;
                    }
                }
            });
            try{
                // A nonzero answer5 replaces savedAnswer5 before the matching button is checked.
                if(answer5 != 0) savedAnswer5 = String.valueOf(answer5);
                if(!savedAnswer5.isEmpty()) {
                    if(savedAnswer5.equalsIgnoreCase("1")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if(savedAnswer5.equalsIgnoreCase("2")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if(savedAnswer5.equalsIgnoreCase("3")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if(savedAnswer5.equalsIgnoreCase("4")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if(savedAnswer5.equalsIgnoreCase("5")) {
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
        // On the first page, Previous leaves the quiz for the tobacco activity and finishes this
        // one; on other pages it flips back one page.
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position==0) {
                    activity.startActivity(new Intent(activity, TobaccoUseActivity.class));
                    activity.finish();
                }
                else {
                    // Animations are set before each switch because the flipper uses whichever in
                    // and out animations are current when it changes page; backward moves use
                    // right_out and left_in, forward moves right_in and left_out.
                    flipper.setInAnimation(context, R.animator.right_out);
                    flipper.setOutAnimation(context, R.animator.left_in);
                    flipper.showPrevious();
                }
            }
        });
        // Pages 0 to 3 advance only when their own answer field is nonzero, and otherwise show the
        // "Please mark your selection" alert; page 4 submits instead of advancing.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    if(answer1 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    }
                    else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 1) {
                    if(answer2 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    }
                    else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 2) {
                    if(answer3 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    }
                    else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 3) {
                    if(answer4 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    }
                    else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                }
                else if (position == 4) {
                    if(answer5 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    }
                    // Submit all five answers once every question has been answered
                    if (answer1 == 0) {
                        CommonMethods.profileCompleteness(activity, "", "Please mark your selection");
                    } else if (answer2 == 0) {
                        CommonMethods.profileCompleteness(activity, "", "Please mark your selection");
                    } else if (answer3 == 0) {
                        CommonMethods.profileCompleteness(activity, "", "Please mark your selection");
                    } else if (answer4 == 0) {
                        CommonMethods.profileCompleteness(activity, "", "Please mark your selection");
                    } else if (answer5 == 0) {
                        CommonMethods.profileCompleteness(activity, "", "Please mark your selection");
                    } else {
                        // A fresh body is built on every submit and stored on the activity, from
                        // which the task below is constructed.
                        activity.requestBody = new JSONObject();
                        // The patient slug is read from the "login" store and sent alongside the
                        // answers.
                        String patientSlug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
                        try {
                            activity.requestBody.put("patient_slug", patientSlug);
                            // Answers go as integers 1 to 5 under keys question1 to question5.
                            activity.requestBody.put("question1", answer1);
                            activity.requestBody.put("question2", answer2);
                            activity.requestBody.put("question3", answer3);
                            activity.requestBody.put("question4", answer4);
                            activity.requestBody.put("question5", answer5);
                            // The endpoint is assigned to the activity on each submit, just before
                            // the task that receives it is created.
                            activity.saveUrl = "https://health-portal.example:7744//api/hospital-app/profile/lifestyle/stress/";
                            String logMessage = "callTobaccoUse: " + activity.requestBody;
                            // With a connection, the submit task runs on the shared thread pool
                            // executor with no parameters; without one, an alert explains how to
                            // reconnect and the answers stay in the adapter for another try.
                            if (CommonMethods.isNetworkConnected(activity)) {
                                activity.new SubmitStressTask(activity, activity.saveUrl, activity.requestBody)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            } else {
                                CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Skip never checks the answer: on the last page it opens the depression activity and
        // finishes this one without submitting, and elsewhere it moves forward one page.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 4) {
                    activity.startActivity(new Intent(activity,DepressionActivity.class));
                    activity.finish();
                } else {
                    flipper.setInAnimation(context, R.animator.right_in);
                    flipper.setOutAnimation(context, R.animator.left_out);
                    flipper.showNext();
                }
            }
        });
        // The row carries all listeners set above, so it stays usable however often the flipper
        // asks for it.
        return row;
    }
}
