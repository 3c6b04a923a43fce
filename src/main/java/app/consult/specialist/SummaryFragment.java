/*
 * Builds the read-only summary screen for one specialist consultation from JSON text passed in the
 * fragment arguments. onCreateView parses the consultation details and fills in the question,
 * time, icons, status and receipt link. For calls that are not text, and again for active ones, it
 * runs countCallHistory and describeCall to turn the call history in the consultation list into
 * readable log lines. It then wires buttons that open the report, the call history and the receipt
 * screens, passing JSON or log lists as extras. The history arrays and log lists are fields that
 * countCallHistory overwrites and the click listeners read later.
 */
package app.consult.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenDisplayReceipt;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationCallHistory;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationReportView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To Load the summary fragment.
 */
public class SummaryFragment extends Fragment {

    /* Class name */
    public String className = this.getClass().getName();
    /**
     * Static reference to a summary fragment. onCreateView reads the arguments of the fragment
     * whose view is being created, not those of this reference.
     */
    public static SummaryFragment instance;


    /**
     * Second status label (status_2), set to the same text as the main status view.
     */
    public LatoRegularText statusText;


    /**
     * Raw JSON text from the arguments; consultationList is parsed anew on each countCallHistory
     * call, and consultationSlug is only forwarded to the receipt screen.
     */
    public String consultationList, consultationSlug;
    public JSONObject consultationDetails;
    /**
     * Starts empty so the time view is hidden unless one of the type branches sets a value.
     */
    public String formattedTime = "";
    /**
     * Set by countCallHistory; null when the parsed object has no video_call_history array.
     */
    public JSONArray videoCallHistory = null;
    /**
     * Readable lines built by describeCall; they are passed to the call history screen as
     * string-list extras.
     */
    public ArrayList<String> videoCallLogs;
    public ArrayList<String> phoneCallLogs;

    public JSONArray phoneCallHistory = null;
    public LinearLayout pendingLayout, patientQuestionLayout;

    /* Image views*/
    public ImageView consultationIcon, consultationIllustration;

    /**
     * Stays null when the details have no receipt_file key, which keeps the receipt link hidden.
     */
    public String receiptUrl;
    public TextView viewReceiptView;
    /**
     * Both come from Bundle.getBoolean, so a missing argument reads as false.
     */
    public Boolean isConsultationActive,isLocalData;


    /**
     * Returns the number of readable call lines, video plus phone, built from the given object,
     * and leaves the parsed arrays and log lists in the fields for onCreateView and the click
     * listeners.
     */
    public int countCallHistory(JSONObject consultationDetails) {

        try {

            // Cleared first so a history from an earlier call never survives when the new object
            // lacks it.
            videoCallHistory = null;
            phoneCallHistory = null;

            // optJSONArray gives null when a key is absent, so each history is read on its own
            // and a missing one stays null.
            if (consultationDetails.optJSONArray("video_call_history") != null) {
                videoCallHistory = consultationDetails.optJSONArray("video_call_history");
            }
            if (consultationDetails.optJSONArray("phone_call_history") != null) {
                phoneCallHistory = consultationDetails.optJSONArray("phone_call_history");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            if (videoCallHistory != null) {

                // A fresh list is made only when that history exists; otherwise the list from
                // onCreateView or an earlier call is left in place.
                videoCallLogs = new ArrayList<String>();

                // Walks the array from the last element to the first, so with 3 entries i takes 2,
                // 1, 0 and the last JSON entry becomes the first log line.
                for (int i = videoCallHistory.length(); --i >= 0; ) {
                    try {

                        // getString throws when created_at or call_status is missing; the inner
                        // catch then skips only that entry.
                        String createdAt = videoCallHistory.getJSONObject(i).getString("created_at");
                        String status = videoCallHistory.getJSONObject(i).getString("call_status");
                        // optInt gives 0 when call_duration is absent, which leaves out the
                        // "lasting" part.
                        int duration = videoCallHistory.getJSONObject(i).optInt("call_duration");

                        try {
                            // If formatting fails, the raw created_at text is kept.
                            createdAt = CommonMethods.formatRelativeTime(createdAt);
                        }catch (Exception ex){

                        }

                        videoCallLogs.add(describeCall(createdAt, status, duration));

                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            if (phoneCallHistory != null) {

                phoneCallLogs = new ArrayList<String>();

                for (int i = phoneCallHistory.length(); --i >= 0; ) {
                    try {

                        String createdAt = phoneCallHistory.getJSONObject(i).getString("created_at");
                        String status = phoneCallHistory.getJSONObject(i).getString("call_status");
                        int duration = phoneCallHistory.getJSONObject(i).optInt("call_duration");

                        try {
                            createdAt = CommonMethods.formatRelativeTime(createdAt);
                        }catch (Exception ex){

                        }

                        phoneCallLogs.add(describeCall(createdAt, status, duration));

                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both lists are set up in onCreateView before this is called.
        return (videoCallLogs.size()
                + phoneCallLogs.size());
    }

    /**
     * Turns one call entry into a sentence; status is matched case-insensitively, and any status
     * other than received, missed or rejected gives an empty string.
     */
    public String describeCall(String createdAt, String status, int duration) {

        String returnString = "";

        switch (status.toLowerCase()) {
            case "received":

                returnString = "You received a call at " + createdAt;

                if (duration > 0) {
                    returnString = returnString + " lasting ";

                    // Splits seconds into whole minutes and the remainder: 125 gives 2 and 5,
                    // producing " lasting 2 mins and 5 sec"; 60 gives " lasting 1 min".
                    int duration_mins = (duration / 60);
                    int duration_secs = (duration % 60);

                    if (duration_mins > 0) {
                        if (duration_mins > 1) {
                            returnString += duration_mins + " mins";
                        } else {
                            returnString += duration_mins + " min";
                        }
                    }

                    if (duration_secs > 0) {
                        returnString = returnString + (duration_mins > 0 ? " and " : " ") + duration_secs + " sec";
                    }
                }

                break;
            case "missed":
                returnString = "You missed a call at " + createdAt;
                break;

            case "rejected":
                returnString = "You rejected a call at " + createdAt;
                break;
        }
        return returnString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fresh empty lists so countCallHistory's final size sum works even when a history is
        // missing.
        videoCallLogs = new ArrayList<String>();
        phoneCallLogs = new ArrayList<String>();

        final View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Touches are ignored while another window covers this view.
        view.setFilterTouchesWhenObscured(true);

        final Bundle bundle = getArguments();

        TextView consultationTimeTextView = (LatoRegularText) view.findViewById(R.id.consultation_time);
        TextView reasonTextView = (LatoRegularText) view.findViewById(R.id.reason);
        TextView statusTextView = (LatoRegularText) view.findViewById(R.id.status_tv);
        TextView questionTextView = (LatoRegularText) view.findViewById(R.id.patient_question);

        LinearLayout reasonLayout = (LinearLayout) view.findViewById(R.id.reason_view);
        LinearLayout reasonDivider = (LinearLayout) view.findViewById(R.id.div1);
        LinearLayout pointsToNoteLayout = (LinearLayout) view.findViewById(R.id.points_to_note_layout);
        patientQuestionLayout = (LinearLayout) view.findViewById(R.id.patient_question_parent);
        pendingLayout = (LinearLayout) view.findViewById(R.id.consultation_pending);

        statusText = (LatoRegularText) view.findViewById(R.id.status_2);
        /* View Receipt */
        viewReceiptView = (TextView) view.findViewById(R.id.view_receipt_tv);

        /* icons */
        consultationIcon = (ImageView) view.findViewById(R.id.consultation_ic);
        consultationIllustration = (ImageView) view.findViewById(R.id.consultation_illustration);


        // getArguments is assumed non-null; all keys below are read from it.
        consultationList = bundle.getString("consultation_list");
        consultationSlug = bundle.getString("consultation_slug");
        try {

             // A JSONException here or below skips the rest of this block, but the receipt check
             // after the catch still runs.
             consultationDetails = new JSONObject(bundle.getString("consultation_details"));

             if(consultationDetails.has("receipt_file")) {
                 receiptUrl = consultationDetails.getString("receipt_file");
             }
            // The bottom button appears only when specialist_analysis is a JSON object.
            if(consultationDetails.optJSONObject("specialist_analysis")!=null){
                view.findViewById(R.id.bottom_btn).setVisibility(View.VISIBLE);
            }

                /* View Report */

            TextView viewReportTextView = (LatoRegularText) view.findViewById(R.id.category_continue);
            viewReportTextView.setText("View Report");
            viewReportTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), ConsultationReportView.class);
                    // The details go out as their JSON text, built by string concatenation.
                    intent.putExtra("consultation_details",""+consultationDetails);

                startActivity(intent);
                }
            });

            isConsultationActive = bundle.getBoolean("isConsultationActive");
            isLocalData = bundle.getBoolean("isLocalData");

            // optString returns "" for a missing key, and the "null" check covers a stored JSON
            // null; either way both question and reason sections are hidden.
            if (consultationDetails.optString("patient_question").equals("")
                    || consultationDetails.optString("patient_question").equals("null")
                    || consultationDetails.optString("patient_question") == null) {
                patientQuestionLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                reasonDivider.setVisibility(View.GONE);
            } else {
                patientQuestionLayout.setVisibility(View.VISIBLE);
                questionTextView.setVisibility(View.VISIBLE);
                questionTextView.setText(consultationDetails.optString("patient_question"));
                reasonTextView.setText(consultationDetails.optString("patient_question"));
            }


            if (!(consultationDetails.optString("consultation_type").equalsIgnoreCase("text"))) {

                // Call consultations show the scheduled start time; text ones show the creation
                // time instead.
                formattedTime = CommonMethods.formatRelativeTimeWithBreak(consultationDetails.optString("consultation_start_time"));

                // History is counted from the consultation list, not from the details; the button
                // appears only if at least one readable line was built.
                if (countCallHistory(new JSONObject(consultationList)) > 0) {

                    if (videoCallHistory != null && videoCallHistory.length() > 0) {
                        statusTextView.setText("" + videoCallHistory.get(0));
                    } else {
                        statusTextView.setText("" + phoneCallHistory.get(0));
                    }

                    view.findViewById(R.id.call_history).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.call_history).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ConsultationCallHistory.class);
                            intent.putStringArrayListExtra("callLogs_video", videoCallLogs);
                            intent.putStringArrayListExtra("callLogs_phone", phoneCallLogs);
                            startActivity(intent);
                        }
                    });
                }

                // Any non-text type other than video gets the phone icon and illustration.
                if (consultationDetails.optString("consultation_type").equalsIgnoreCase("video")) {
                    // video call
                    consultationIcon.setImageResource(R.drawable.icon_video);
                    consultationIllustration.setImageResource(R.drawable.illustration_videoandtext);

                } else {
                    //phone call
                    consultationIcon.setImageResource(R.drawable.icon_phone);
                    consultationIllustration.setImageResource(R.drawable.illustration_phone);
                }
            } else {
                //text
                formattedTime = CommonMethods.formatRelativeTimeWithBreak(consultationDetails.optString("created_at"));
                consultationIllustration.setImageResource(R.drawable.illustration_videoandtext);
                consultationIcon.setImageResource(R.drawable.icon_text);
            }

            if(!formattedTime.equals("")){
                consultationTimeTextView.setVisibility(View.VISIBLE);
                consultationTimeTextView.setText(formattedTime);
            }else {
                consultationTimeTextView.setVisibility(View.GONE);

            }


            // Local, unsynced data shows a placeholder instead of the server status_message.
            if (isLocalData) {
                statusTextView.setText("Synchronizing...");
                statusText.setText("Synchronizing...");
            } else {
                String status = consultationDetails.optString("status_message");
                statusTextView.setText(status);
                statusText.setText(status);
            }

            if (!isConsultationActive) {
                pendingLayout.setVisibility(View.GONE);

            } else {

                String fullName = "";
                // getJSONObject throws when specialist_id is missing, which skips the notes and
                // the second history button.
                if (consultationDetails.getJSONObject("specialist_id").getBoolean("is_doctor")) {
                    fullName = "Dr. ";
                }

                // Always ends with a space and starts with "Dr. " for doctors, so the trim check
                // below only fails when both the prefix and the name are blank.
                String doctorName = fullName + consultationDetails.getJSONObject("specialist_id").optString("full_name") + " ";

                ArrayList<String> notes = new ArrayList<String>();

                if (!doctorName.trim().equals("")) {

                    if (consultationDetails.optString("consultation_type").equalsIgnoreCase("video")) {
                        notes.add(doctorName + "will call you at the scheduled time.");
                        notes.add("Please ensure that you have a good WiFi connectivity and your app is not closed.");
                        notes.add("Please allow 15-20 minutes delay, as the doctor might be busy with another patient.");
                        notes.add("Video call will switch to phone call in case video call quality is poor.");
                    }else if(consultationDetails.optString("consultation_type").equalsIgnoreCase("phone")){
                        notes.add(doctorName + "will call you at the scheduled time from a landline number.");
                        notes.add("Please ensure that you have a good mobile connectivity.");
                        notes.add("Please allow 15-20 minutes delay, as the doctor might be busy with another patient.");
                    }else {
                        notes.add(doctorName+" will respond to you soon (typically within 6 working hours).");
                        notes.add("Please ensure that your app is not closed in order to receive messages or your report from the doctor.");
                    }
                } else {


                        /* Setup note instructions */
                        if (consultationDetails.optString("consultation_type").equalsIgnoreCase("video")) {
                            notes.add("Please ensure that you have a good WiFi connectivity and your app is not closed.");
                            notes.add("Video call will switch to phone call in case video call quality is poor.");
                        } else {
                            notes.add("Please ensure that you have a good mobile connectivity.");
                        }
                   
                }

                for (String note : notes) {

                    // Each note becomes a horizontal row of a bullet and the note text, added to
                    // the points-to-note container.
                    LinearLayout noteTextLayout = new LinearLayout(getActivity());
                    noteTextLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 5f);

                    noteTextLayout.setLayoutParams(lParams);
                    TextView infoText = new LatoRegularText(getActivity());

                    TextView bullet = new TextView(getActivity());
                    bullet.setText("\u2022");

                    bullet.setPadding(0, 0, CommonMethods.dpToPx(10), 0);
                    infoText.setText(note);
                    infoText.setPadding(0, CommonMethods.dpToPx(10), 0, CommonMethods.dpToPx(10));
                    noteTextLayout.addView(bullet);
                    infoText.setPadding(0, CommonMethods.dpToPx(10), 0, CommonMethods.dpToPx(10));
                    noteTextLayout.addView(infoText);

                    pointsToNoteLayout.addView(noteTextLayout);
                }

                // Recounts history for the second history button shown in the active layout,
                // rebuilding any log list whose history exists.
                if (countCallHistory(new JSONObject(consultationList)) > 0) {
                    view.findViewById(R.id.call_history2).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.call_history2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ConsultationCallHistory.class);
                            intent.putStringArrayListExtra("callLogs_video", videoCallLogs);
                            intent.putStringArrayListExtra("callLogs_phone", phoneCallLogs);
                            startActivity(intent);
                        }
                    });
                }
            }


        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        /* checking receipt */
        if (CommonMethods.isValidString(receiptUrl)) {
            viewReceiptView.setVisibility(View.VISIBLE);
            viewReceiptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScreenDisplayReceipt.class);
                    intent.putExtra("url", receiptUrl);
                    intent.putExtra("consultation_slug", consultationSlug);
                    startActivity(intent);
                }
            });
        } else {
            viewReceiptView.setVisibility(View.GONE);
        }
        return view;
    }
}
