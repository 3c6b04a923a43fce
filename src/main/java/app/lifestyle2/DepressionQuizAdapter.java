/*
 * Runs a five-page depression questionnaire inside an AdapterViewFlipper. Each page shows a
 * question, an icon, five frequency radio buttons, and Previous, Next and Skip controls. A
 * selection is scored 1 to 5 into the adapter's answer fields, which outlive the rows because
 * getView builds a fresh row on every call; the saved answers passed in preselect the buttons.
 * Next will not leave an unanswered page, and on the last page, once every score is set, the
 * scores are packed into JSON on the host activity and sent by its DepressionSaveTask. Previous on
 * the first page goes back to StressActivity.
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

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;
import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import app.claims.upload.EcardHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DepressionQuizAdapter extends BaseAdapter {

    public Context context;
    /**
     * Drawable resource ids indexed by page position. The array must be at least as long as
     * questions, because getView reads icons[position] for every position up to getCount() - 1.
     */
    public int icons[];
    /**
     * Question texts, one per page. The length of this array is the page count that getCount
     * reports.
     */
    public String questions[];
    public LayoutInflater inflater;
    /**
     * Flipper whose showNext and showPrevious calls move between pages. The in and out animators
     * are set on it just before each move.
     */
    public AdapterViewFlipper flipper;
    /**
     * Host screen. It starts and finishes activities, and for the final submit it holds the
     * request body, the save URL and the DepressionSaveTask.
     */
    public DepressionActivity activity;
    /**
     * Stored answers as the strings "1" to "5", used to preselect a button when a page is built.
     * getView overwrites one of these with the in-memory score once that question is answered, so
     * a rebuilt page shows the latest choice.
     */
    public String savedAnswer1, savedAnswer2, savedAnswer3, savedAnswer4, savedAnswer5;
    /**
     * Current score for each question. 0 means unanswered, and 1 to 5 follow the buttons from
     * radio_never to radio_veryOften. Next and the final submit test these fields, not the radio
     * buttons.
     */
    public int answer1 = 0, answer2 = 0, answer3 = 0, answer4 = 0, answer5 = 0;


    /**
     * Stores references only and checks nothing, so a null question array fails later in getCount.
     * The five saved strings belong to questions 1 to 5 in order.
     */
    public DepressionQuizAdapter(Context applicationContext, String[] question, int[] icons, AdapterViewFlipper flipper, DepressionActivity depressionActivity, String savedAnswer1, String savedAnswer2, String savedAnswer3, String savedAnswer4, String savedAnswer5) {
        this.context = applicationContext;
        this.icons = icons;
        this.questions = question;
        this.flipper = flipper;
        this.activity = depressionActivity;
        this.savedAnswer1 = savedAnswer1;
        this.savedAnswer2 = savedAnswer2;
        this.savedAnswer3 = savedAnswer3;
        this.savedAnswer4 = savedAnswer4;
        this.savedAnswer5 = savedAnswer5;

        // One inflater is built from the given context and reused for every row.
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The page count follows the question array, while the answer handling below covers
        // positions 0 to 4.
        return questions.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects are exposed: this returns null, and getItemId returns 0, for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not reused. That
        // is why the answers live in adapter fields rather than in the row's buttons.
        final View row = inflater.inflate(R.layout.layout_depression_viewflipper_row, null);
        // Views are looked up in this freshly inflated row, so the listeners set below capture
        // this page's own views.
        final LatoRegularText textView = (LatoRegularText) row.findViewById(R.id.tvStressQuiz);
        final LatoBoldText tvHeading = (LatoBoldText) row.findViewById(R.id.tvHeading);
        final ImageView imageView = (ImageView) row.findViewById(R.id.eatingIcon);
        final LatoBoldText skip = (LatoBoldText) row.findViewById(R.id.tv_skip);
        final RadioGroup radioGroup = row.findViewById(R.id.radioGroup);
        final ImageView imgPrevious = (ImageView) row.findViewById(R.id.imgPrevious);
        final ImageView imgNext = (ImageView) row.findViewById(R.id.imgNext);

        // Positions are zero-based, so the heading counts from position + 1.
        String number = String.valueOf(position + 1);

        // For position 2 this builds " ( 3/5 )", which is appended to the depression_txt string.
        // The total is written as 5 rather than read from getCount.
        final String count = " (" + " ".concat(number).concat("/5").concat(" )");
        tvHeading.setText(context.getResources().getString(R.string.depression_txt).concat(count));
        textView.setText(questions[position]);
        // Throws ArrayIndexOutOfBoundsException when icons is shorter than questions.
        imageView.setImageResource(icons[position]);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton checkedRadioButton = (RadioButton) row.findViewById(checkedId);
            }

        });

        // Each branch replaces the listener set above with one that scores into that page's answer
        // field, then preselects a saved choice. The listener is registered before setChecked, so
        // checking a saved button fires it and fills the answer field, and Next can proceed
        // without a new tap.
        if (position == 0) {
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, int checkedId) {

                    // Scoring for question 1: radio_never gives 1, radio_almostNever 2,
                    // radio_sometimes 3, radio_fairlyOften 4 and radio_veryOften 5. Any other id
                    // leaves answer1 as it was.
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
            try {
                // An in-memory score wins over the constructor's value. Suppose the user picks
                // "fairly often" (4) and flips away. When the page is rebuilt, answer1 is 4, so
                // savedAnswer1 becomes "4" and radio_fairlyOften is checked again.
                if (answer1 != 0) savedAnswer1 = String.valueOf(answer1);
                // A null saved string throws here, and the catch below logs it, leaving the page
                // unchecked. An empty string, or any value outside "1" to "5", checks nothing.
                if (!savedAnswer1.isEmpty()) {
                    if (savedAnswer1.equalsIgnoreCase("1")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if (savedAnswer1.equalsIgnoreCase("2")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if (savedAnswer1.equalsIgnoreCase("3")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if (savedAnswer1.equalsIgnoreCase("4")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if (savedAnswer1.equalsIgnoreCase("5")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            } catch (Exception e) {
                // A failure only prints a stack trace. The row is still returned, just without a
                // preselected button.
                e.printStackTrace();
            }
        } else if (position == 1) {
            // Same scoring as the first page, written to answer2.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, int checkedId) {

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

            try {
                // Same restore as the first page, for question 2: the in-memory score replaces
                // savedAnswer2 when present.
                if (answer2 != 0) savedAnswer2 = String.valueOf(answer2);
                if (!savedAnswer2.isEmpty()) {
                    if (savedAnswer2.equalsIgnoreCase("1")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if (savedAnswer2.equalsIgnoreCase("2")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if (savedAnswer2.equalsIgnoreCase("3")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if (savedAnswer2.equalsIgnoreCase("4")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if (savedAnswer2.equalsIgnoreCase("5")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 2) {
            // Same scoring for question 3, written to answer3.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, int checkedId) {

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
            try {
                // savedAnswer3 takes the in-memory score if one exists, and its value then selects
                // the matching button, as on the other pages.
                if (answer3 != 0) savedAnswer3 = String.valueOf(answer3);
                if (!savedAnswer2.isEmpty()) {
                    if (savedAnswer3.equalsIgnoreCase("1")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if (savedAnswer3.equalsIgnoreCase("2")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if (savedAnswer3.equalsIgnoreCase("3")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if (savedAnswer3.equalsIgnoreCase("4")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if (savedAnswer3.equalsIgnoreCase("5")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 3) {
            // Same scoring for question 4, written to answer4.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, int checkedId) {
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
            try {
                // savedAnswer4 takes the in-memory score when present, before the matching button
                // is checked.
                if (answer4 != 0) savedAnswer4 = String.valueOf(answer4);
                if (!savedAnswer2.isEmpty()) {
                    if (savedAnswer4.equalsIgnoreCase("1")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if (savedAnswer4.equalsIgnoreCase("2")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if (savedAnswer4.equalsIgnoreCase("3")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if (savedAnswer4.equalsIgnoreCase("4")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if (savedAnswer4.equalsIgnoreCase("5")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 4) {
            // Same scoring for question 5, the page whose Next submits the quiz.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override

                public void onCheckedChanged(final RadioGroup group, int checkedId) {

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

            try {
                // savedAnswer5 takes the in-memory score when present, before the matching button
                // is checked.
                if (answer5 != 0) savedAnswer5 = String.valueOf(answer5);
                if (!savedAnswer2.isEmpty()) {
                    if (savedAnswer5.equalsIgnoreCase("1")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_never);
                        radioButton.setChecked(true);
                    } else if (savedAnswer5.equalsIgnoreCase("2")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_almostNever);
                        radioButton.setChecked(true);
                    } else if (savedAnswer5.equalsIgnoreCase("3")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_sometimes);
                        radioButton.setChecked(true);
                    } else if (savedAnswer5.equalsIgnoreCase("4")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_fairlyOften);
                        radioButton.setChecked(true);
                    } else if (savedAnswer5.equalsIgnoreCase("5")) {
                        RadioButton radioButton = radioGroup.findViewById(R.id.radio_veryOften);
                        radioButton.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first page has no earlier flipper page, so Previous leaves the quiz.
                // StressActivity is started and this activity is finished, which drops it from the
                // back stack.
                if (position == 0) {
                    activity.startActivity(new Intent(activity, StressActivity.class));
                    activity.finish();
                } else {
                    // Later pages step back one page. The animators are set before showPrevious so
                    // they apply to this move, and they are the reverse pair of the ones Next
                    // uses.
                    flipper.setInAnimation(context, R.animator.right_out);
                    flipper.setOutAnimation(context, R.animator.left_in);
                    flipper.showPrevious();
                }
            }
        });

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pages 0 to 3 share one rule: advance only when that page's answer is non-zero,
                // otherwise show the selection prompt and stay.
                if (position == 0) {

                    if (answer1 == 0) {
                        // context is cast to Activity here, so the adapter must be built with an
                        // Activity context. An application context would throw ClassCastException.
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    } else {
                        // Animators are set before showNext, so the forward slide uses right_in
                        // and left_out.
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 1) {

                    if (answer2 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    } else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 2) {

                    if (answer3 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    } else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 3) {

                    if (answer4 == 0) {
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    } else {
                        flipper.setInAnimation(context, R.animator.right_in);
                        flipper.setOutAnimation(context, R.animator.left_out);
                        flipper.showNext();
                    }
                } else if (position == 4) {
                    // call API for sending request
                    if (answer5 == 0) {
                        // Skip can reach this page while earlier answers are still 0, so this
                        // page's answer is checked first and then each earlier one. The first zero
                        // found shows the prompt and nothing is sent.
                        CommonMethods.profileCompleteness((Activity) context, "", "Please mark your selection");
                    } else if (answer1 == 0) {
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
                        // The body and URL are stored on the activity, and the DepressionSaveTask is built
                        // from those same fields.
                        activity.requestBody = new JSONObject();
                        // The patient slug is read from the stored login values through
                        // EcardHelper and sent alongside the scores.
                        String slug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
                        try {
                            activity.requestBody.put("patient_slug", slug);
                            // Scores go out as integers from 1 to 5, for example {"patient_slug":
                            // ..., "question1": 2, ..., "question5": 4}.
                            activity.requestBody.put("question1", answer1);
                            activity.requestBody.put("question2", answer2);
                            activity.requestBody.put("question3", answer3);
                            activity.requestBody.put("question4", answer4);
                            activity.requestBody.put("question5", answer5);
                            activity.saveUrl = "https://lifestyle.example:7744//api/hospital-app/profile/lifestyle/depression/";
                            // Without a connection nothing is sent and a message explains why.
                            // With a connection the task runs on the shared thread pool rather
                            // than AsyncTask's default serial executor, so it does not queue
                            // behind other tasks.
                            if (CommonMethods.isNetworkConnected(activity)) {
                                activity.new DepressionSaveTask(activity, activity.saveUrl, activity.requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                            }
                        } catch (JSONException e) {
                            // A JSONException stops before the network check, so no request is
                            // started.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip moves forward without checking or recording an answer. On the last page it
                // finishes the activity without submitting.
                if (position == 4) {
                    activity.finish();
                } else {
                    flipper.setInAnimation(context, R.animator.right_in);
                    flipper.setOutAnimation(context, R.animator.left_out);
                    flipper.showNext();
                }
            }
        });
        return row;
    }

}
