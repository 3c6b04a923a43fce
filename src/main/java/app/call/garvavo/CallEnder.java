/*
 * Reports the end of a call to the server and, from its JSON answer, opens one of two consultation
 * screens. The nested EndCallTask builds and posts the request off the UI thread in doInBackground
 * and reacts in onPostExecute on the UI thread, using the context, session id and consultation
 * slug stored by the constructor.
 */
package app.call.garvavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationNewModel;

import app.call.net.ApiClient;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallEnder {
    public String sessionId = null;
    /**
     * Sent in the request body, used as a path segment of the end-call URL and passed on as the ID
     * extra of the next screen.
     */
    public String consultationSlug = null;
    public Context context;

    /**
     * context must be an Activity, because onPostExecute casts it both to finish the screen and to
     * show the error alert.
     */
    public CallEnder(final Context context, final CountDownTimer countDownTimer, String sessionId, String consultationSlug) {
        this.context = context;
        this.sessionId = sessionId;
        this.consultationSlug = consultationSlug;
    }

    /**
     * <p>AsyncTask that reports the end of the call to the server and opens the matching consultation screen.</p>
     */
    public class EndCallTask extends AsyncTask<Void, Integer, String> {

        @Override
        public String doInBackground(Void... params) {
            String result = null;

            try {
                JSONObject notifyObj = new JSONObject();
                notifyObj.put("consultation_slug", consultationSlug);
                notifyObj.put("session_id", sessionId);

                // Path segment with a trailing slash: for consultation slug c1 and stored profile
                // value p1, the path ends in end_call/c1/p1/.
                String patient_slug = AppUtils.getUserProfilePrefs() + "/";

                String fullUrl = "https://garvavo.example:7744/opentok/hospital-app/patient/end_call/" + consultationSlug + "/" + patient_slug;

                // The body is a JSON object holding consultation_slug and session_id. A
                // JSONException while building it leaves result null, which onPostExecute turns
                // into the error alert.
                result = ApiClient.postJson(context, fullUrl, notifyObj.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                // server and connection error answers are ignored here
                if (!result.equals(" Oops!!! Something went wrong. Please try again later.")
                        && !result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    try {
                        // An answer that is not JSON, or that has no boolean
                        // call_end_patient_status, throws here; the exception is only printed and
                        // the current screen stays open.
                        JSONObject json = new JSONObject(result);
                        if (json.getBoolean("call_end_patient_status")) {

                            // Both branches start the new screen in a new task with the slug as
                            // the ID extra and then finish this activity; only the target class
                            // depends on the flag.
                            Intent intent = new Intent(context, ConsultationGarvavo.class);
                            intent.putExtra("ID", consultationSlug);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            Intent intent = new Intent(context, ConsultationNewModel.class);
                            intent.putExtra("ID", consultationSlug);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when postJson returned null or building the request failed.
                CommonMethods.showErrorAlert(((Activity) context), " Oops!!! Something went wrong. Please try again later.");
            }

        }
    }

}
