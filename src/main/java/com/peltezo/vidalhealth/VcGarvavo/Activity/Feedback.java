/*
 * Collects two star ratings and a free-text comment after a consultation and posts them to the
 * server. onCreate reads the consultation slug from the intent extras, binds the star images and
 * text views, and, when a network is detected, starts LoadQuestionsTask to replace the title and
 * question labels with texts from the server. Taps on a star row go to setConsultationRating or
 * setAppRating, which repaint that row and store the chosen score in a field. SubmitFeedbackTask
 * reads those scores, feedbackComment and the slug to build its JSON body. Both tasks block the
 * screen with a non-cancelable progress dialog and read a JSON reply whose SUCCESS flag decides
 * whether the screen is updated or the server's message is shown.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.text.CommonUtils;
import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.garvavo.listeners.FeedbackFocusListener;
import app.garvavo.listeners.FeedbackSubmitListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends BaseScreenActivity {

    public String className = getClass().getName();

    /**
     * Index i holds the label for score i + 1, so a score of 3 shows ratingLabels.get(2),
     * "Average"; the list is filled in onCreate and must keep this order.
     */
    public ArrayList<String> ratingLabels = new ArrayList<String>();

    public ImageView consultationStar1;
    public ImageView consultationStar2;
    public ImageView consultationStar3;
    public ImageView consultationStar4;
    public ImageView consultationStar5;

    public ImageView appStar1;
    public ImageView appStar2;
    public ImageView appStar3;
    public ImageView appStar4;
    public ImageView appStar5;
    public TextView toolbarTitle;
    public EditText feedbackText;

    public LatoRegularText consultationRatingText;
    public LatoRegularText appRatingText;
    public LatoRegularText submitButton;

    /**
     * Stays at -5 until a star in the consultation row is tapped; SubmitFeedbackTask puts whatever
     * value is here into the request body, so an untapped row is sent as -5.
     */
    public int consultationRating = -5;
    public int appRating = -5;
    /**
     * Taken from the consultation_slug extra in onCreate and placed in the submit URL path.
     */
    public String consultationSlug;

    /**
     * These four texts are filled only by LoadQuestionsTask after a reply with SUCCESS true, and
     * are then copied into the matching labels.
     */
    public String feedbackTitle;
    public String ratingQuestion1;
    public String ratingQuestion2;
    public String commentQuestion;
    /**
     * Read by SubmitFeedbackTask; it is concatenated onto an empty string before it is put in the
     * body, so a null value is sent as the text null.
     */
    public String feedbackComment;

    /**
     * Static so either task can call it with the activity. The dialog is built on the calling
     * thread and only shown through runOnUiThread; the Ok button has no listener and just closes
     * the dialog.
     */
    public static void showErrorDialog(final Activity activity, String message)
    {
        AlertDialog.Builder alertDialogBuilder = CommonUtils.buildAlertDialog(activity, "Error", android.R.drawable.ic_dialog_alert, message);
        alertDialogBuilder.setPositiveButton("Ok", null);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, which would otherwise find no views.
        setContentView(R.layout.activity_feedback);
        // To read consultation slug
        Bundle extras = getIntent().getExtras();
        // The caller must supply this extra; the value is used to build the submit URL.
        consultationSlug = extras.getString("consultation_slug");
        consultationRatingText = (LatoRegularText) findViewById(R.id.consultation_rating_txt);
        appRatingText = (LatoRegularText) findViewById(R.id.app_rating_txt);

        consultationStar1 = (ImageView) findViewById(R.id.consultationrating_1);
        consultationStar2 = (ImageView) findViewById(R.id.consultationrating_2);
        consultationStar3 = (ImageView) findViewById(R.id.consultationrating_3);
        consultationStar4 = (ImageView) findViewById(R.id.consultationrating_4);
        consultationStar5 = (ImageView) findViewById(R.id.consultationrating_5);

        appStar1 = (ImageView) findViewById(R.id.apprating_1);
        appStar2 = (ImageView) findViewById(R.id.apprating_2);
        appStar3 = (ImageView) findViewById(R.id.apprating_3);
        appStar4 = (ImageView) findViewById(R.id.apprating_4);
        appStar5 = (ImageView) findViewById(R.id.apprating_5);

        feedbackText = (EditText) findViewById(R.id.feedback_text);
        // The field starts non-focusable; how it becomes editable is left to the touch listener
        // installed further down.
        feedbackText.setFocusable(false);
        submitButton = (LatoRegularText) findViewById(R.id.category_continue);
        submitButton.setText("Submit");

        // Five labels added in ascending order so the star index maps directly to a label.
        ratingLabels.add("Very poor");
        ratingLabels.add("Poor");
        ratingLabels.add("Average");
        ratingLabels.add("Good");
        ratingLabels.add("Great");

        //To get questionnaire
        if(CommonMethods.isNetworkConnected(this))
        {
            // The thread pool executor lets this task run alongside other tasks instead of waiting
            // behind them on the default serial executor.
            new LoadQuestionsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
       else
        {
            // Without a network the questions are not fetched, and the labels keep whatever text
            // the layout gives them.
            CommonMethods.showAlertDialog(this,"No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        feedbackText.setOnTouchListener(new FeedbackFocusListener(this));

        submitButton.setOnClickListener(new FeedbackSubmitListener(this));

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Feedback");
    }

    /**
     * Receives the tapped star view. Stars up to the tapped one get the selected image and the
     * rest the default one, so tapping the third star lights three stars, shows "Average" and
     * stores 3. A view id that matches none of the five cases still reveals the label but changes
     * neither the stars nor the score.
     */
    public void  setConsultationRating(View view)
    {
        // The label starts hidden and becomes visible on the first tap in this row.
        if(consultationRatingText.getVisibility()!= View.VISIBLE) {
            consultationRatingText.setVisibility(View.VISIBLE);
        }

        switch (view.getId())
        {
            case R.id.consultationrating_1:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar5);
                consultationRatingText.setText(ratingLabels.get(0));
                consultationRating = 1;
                break;
            case R.id.consultationrating_2:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar5);
                consultationRatingText.setText(ratingLabels.get(1));
                consultationRating = 2;
                break;
            case R.id.consultationrating_3:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar5);
                consultationRatingText.setText(ratingLabels.get(2));
                consultationRating = 3;
                break;
            case R.id.consultationrating_4:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, consultationStar5);
                consultationRatingText.setText(ratingLabels.get(3));
                consultationRating = 4;
                break;
            case R.id.consultationrating_5:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, consultationStar5);
                consultationRatingText.setText(ratingLabels.get(4));
                consultationRating = 5;
                break;
        }
    }

    /**
     * Same scheme as setConsultationRating, applied to the app row and stored in appRating; for
     * example the fifth star lights all five, shows "Great" and stores 5.
     */
    public void  setAppRating(View view)
    {
        if(appRatingText.getVisibility()!= View.VISIBLE) {
            appRatingText.setVisibility(View.VISIBLE);
        }

        switch (view.getId())
        {
            case R.id.apprating_1:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar5);
                appRatingText.setText(ratingLabels.get(0));
                appRating = 1;

                break;
            case R.id.apprating_2:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar5);
                appRatingText.setText(ratingLabels.get(1));
                appRating = 2;

                break;
            case R.id.apprating_3:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar5);
                appRatingText.setText(ratingLabels.get(2));
                appRating = 3;

                break;
            case R.id.apprating_4:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_default, appStar5);
                appRatingText.setText(ratingLabels.get(3));
                appRating = 4;

                break;
            case R.id.apprating_5:
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar1);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar2);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar3);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar4);
                CommonUtils.setFeedbackImage(this, R.drawable.rating_selected, appStar5);
                appRatingText.setText(ratingLabels.get(4));
                appRating = 5;

                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back navigation is disabled on this screen
    }

    /**
     * Posts the two scores and the comment for the current consultation and closes the screen when
     * the server gives a JSON reply.
     */
    public class SubmitFeedbackTask extends AsyncTask<Void, Void, Object> {
        public ProgressDialog progressDialog;

        public SubmitFeedbackTask() {
            // The dialog is created with this activity as its context when the task object is
            // constructed.
            progressDialog = new ProgressDialog(Feedback.this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... params) {
            // The URL is assembled from the fixed consultations endpoint, the slug and a feedback
            // suffix through the CommonUtils helpers.
            String pUrl = CommonUtils.appendTwoStrings(CommonUtils.newBuilderWithString("https://portal.clinic.example:7744//api/hospital-app/patient/consultations/"), consultationSlug, "/feedback/");
            String response = null;
            JSONObject json = null;

            try
            {
                // The body holds three keys: both integer scores and the comment as a string.
                json = new JSONObject();
                json.put("feedback_rating_consultation", consultationRating);
                json.put("feedback_rating_app", appRating);
                json.put("feedback_comment", "" + feedbackComment);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // Runs on the background thread. onPostExecute treats two exact error texts specially
            // and parses any other reply as JSON.
            response = ApiClient.postJson(Feedback.this, pUrl, json.toString());
            json.toString();

            return response;
        }

        @Override
        public void onPostExecute(Object response)
        {
            // Runs on the UI thread, so dialogs, toasts and finish() can be called directly.
            super.onPostExecute((String) response);
            String responseData = (String) response;
            // The thank-you toast runs only when the server reports SUCCESS. A refusal shows the
            // server's message and also closes the screen, as back is disabled here; any other
            // error keeps the screen open and shows its dialog.
            if (responseData != null) {
                // Matched by exact text, including the leading space; any other wording falls
                // through to JSON parsing.
                if (responseData.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    showErrorDialog(Feedback.this, " Oops!!! Something went wrong. Please try again later.");
                } else {
                    if (responseData.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        CommonMethods.showErrorAlert(Feedback.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    } else {
                        try {
                            // If the reply is not JSON or lacks SUCCESS, the exception is only
                            // logged, the screen stays open and the progress dialog is still
                            // dismissed below.
                            JSONObject outerJsonObject = new JSONObject(responseData);
                            boolean Status = outerJsonObject.getBoolean("SUCCESS");
                            if (!Status)
                            {
                                Toast.makeText(Feedback.this, outerJsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                Feedback.this.finish();
                            }
                            else
                            {
                                Toast.makeText(Feedback.this,"Thank you for your valuable feedback.", Toast.LENGTH_SHORT).show();
                                Feedback.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The dismiss call is guarded because the activity may have been finished above. Any exception
            // here is only logged.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
    /**
     * Fetches the title and question texts for the feedback form and writes them into the labels.
     */
    public class LoadQuestionsTask extends AsyncTask<Void, Void, Object>
    {
        public ProgressDialog progressDialog;

        public LoadQuestionsTask()
        {
            progressDialog = new ProgressDialog(Feedback.this);
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Void... voids)
        {
            String link = "https://portal.clinic.example:7744//api/hospital-app/common/feedback/get_questions/vcpostconsultation/";
            // Sent as a POST with an empty body; the reply is handled in onPostExecute like the
            // submit reply.
            return ApiClient.postJson(Feedback.this, link, "");
        }

        @Override
        public void onPostExecute(Object response)
        {
            // A null reply skips all parsing and goes straight to dismissing the progress dialog.
            super.onPostExecute((String) response);
            String responseData = (String) response;
            if (responseData != null)
            {
                if (responseData.equals(" Oops!!! Something went wrong. Please try again later."))
                {
                    showErrorDialog(Feedback.this, " Oops!!! Something went wrong. Please try again later.");
                }
               else
                    {
                    if (responseData.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!"))
                    {
                        CommonMethods.showErrorAlert(Feedback.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                    else
                        {
                            try {
                                JSONObject outerJsonObject = new JSONObject(responseData);
                                boolean status = outerJsonObject.getBoolean("SUCCESS");

                                if (status) {
                                    // Expects a feedback_question object holding title, rating1,
                                    // rating2 and comment_1; optString returns an empty string for
                                    // any of these keys that is missing.
                                    JSONObject jsonObj = outerJsonObject.optJSONObject("feedback_question");
                                    feedbackTitle = jsonObj.optString("title");
                                    ratingQuestion1 = jsonObj.optString("rating1");
                                    ratingQuestion2 = jsonObj.optString("rating2");
                                    commentQuestion = jsonObj.optString("comment_1");

                                    // The views are looked up here rather than in onCreate; this
                                    // method runs on the UI thread, so setting their text is
                                    // allowed.
                                    LatoRegularText titleText = (LatoRegularText) findViewById(R.id.title);
                                    titleText.setText(feedbackTitle);
                                    LatoRegularText question1 = (LatoRegularText) findViewById(R.id.question1);
                                    question1.setText(ratingQuestion1);
                                    LatoRegularText question2 = (LatoRegularText) findViewById(R.id.question2);
                                    question2.setText(ratingQuestion2);
                                    LatoRegularText comment = (LatoRegularText) findViewById(R.id.comments);
                                    comment.setText(commentQuestion);
                                }
                                else
                                {
                                    // With SUCCESS false the server's message is shown and the
                                    // screen stays open with the default labels.
                                    showErrorDialog(Feedback.this,  outerJsonObject.getString("message"));

                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON leaves the labels unchanged and
                                // shows no message.
                                String str = "";
                                str = str + e;
                            }
                        }
                }
            }
            // Runs after every outcome, including a null reply, so the blocking dialog is always
            // removed.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
