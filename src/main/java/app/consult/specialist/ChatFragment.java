/*
 * Shows a patient–specialist chat screen: it builds the message list and input box, binds the list
 * to the shared adapter in SpecialistUtils.listener, and posts typed text to the consultation
 * endpoint through SendMessageTask. While the fragment is started, a Handler runs ChatPollTask
 * every postDelayedTime milliseconds. That task calls loadMessages, whose FetchMessagesTask passes
 * the whole chat history to the same adapter. A successful send appends to four parallel lists in
 * SpecialistUtils instead of refetching. The upload button drives a camera and storage permission
 * flow under request code 126, ending in a dialog offering camera capture or a file picker.
 */
package app.consult.specialist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import androidx.core.content.ContextCompat;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment for use to show patient specialist chat functionality
 */
public class ChatFragment extends Fragment {

    public String tag = getClass().getName();
    /**
     * Set in onCreateView to the fragment whose view was built most recently; nothing in this
     * class clears it.
     */
    public static ChatFragment activeInstance;

    // for local text consultation

    public Boolean isLocalData;
    public View view;
    /**
     * Recreated on every onCreateView after dismissing the previous one, and cancelable so the
     * user can close it.
     */
    public ProgressDialog progressDialog;
    public EditText messageContent;
    public ListView messagesList;
    public static ChatFragment instance;

    /**
     * handler and runnable are created in onStart and nulled in onStop, so each start begins a
     * fresh poll chain; postDelayedTime of 7000 means seven seconds between polls, with the first
     * poll a full interval after start.
     */
    public Handler handler;
    public Runnable runnable;
    public long postDelayedTime = 7000;

    /**
     * Called on every poll tick. It checks connectivity before queuing a request; when offline it
     * passes a no-connection title and message to CommonMethods.profileCompleteness instead. The
     * thread-pool executor lets the fetch run alongside other AsyncTasks rather than waiting on
     * the serial executor.
     */
    public void loadMessages() {

        if (CommonMethods.isNetworkConnected(getActivity()))
            new FetchMessagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }

    /**
     * Inner, non-static class so it can reach this fragment's host activity and read the
     * consultation slug from it.
     */
    public class FetchMessagesTask extends AsyncTask<Void, Void, String> {
        public String url = null;

        public FetchMessagesTask() {

        }

        /**
         * Returns null when the fragment is detached or its activity is finishing, so
         * onPostExecute then does nothing; otherwise it posts an empty body to the
         * fetch_chat_messages path for the current slug.
         */
        @Override
        public String doInBackground(Void... params) {
            String jsonString = null;
            if (getActivity() != null) {
                if (!getActivity().isFinishing()) {
                    url = "https://api.clinic.example:7744/api/hospital-app/patient/consultations/fetch_chat_messages/"
                            + ((ConsultationGarvavo) getActivity()).consultationSlug + "/";
                    jsonString = ApiClient.postJsonNoLogout(getActivity(), url, "");
                }
            }
            return jsonString;
        }

        /**
         * A null or invalid result is ignored. getBoolean throws JSONException when SUCCESS is
         * missing or not a boolean; that exception is caught below and only logged.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                String s;

                if (result != null) {
                    if (CommonMethods.isValidString(result)) {
                        JSONObject jsonData = new JSONObject(result);
                        String success = jsonData.getBoolean("SUCCESS") + "";

                        if (success.equals("true")) {
                            // Concatenating with "" turns a missing array into the text "null"
                            // instead of throwing; whether that passes the next check is up to
                            // CommonMethods.isValidString.
                            s = "" + jsonData.optJSONArray("consultation_chats");
                            if (CommonMethods.isValidString(s)) {
                                JSONArray consultationChats = jsonData.optJSONArray("consultation_chats");
                                // The whole array goes to the shared adapter, and the notify call
                                // redraws the ListView bound to it in onCreateView.
                                SpecialistUtils.listener.loadChatHistory(consultationChats);
                                SpecialistUtils.listener.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                CommonUtils.logJsonException("ett_e", e);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Re-reads the current permission state rather than trusting grantResults, and handles only
     * request code 126. When both are granted it reopens the upload options with the current
     * attempt count. Otherwise attempts 0 and 1 request again, with a toast only on 0, and attempt
     * 2 or later shows a denial toast. Example: showUploadOptions(0) requests; denial at 0 toasts
     * and re-requests (count 1); denial at 1 re-requests (count 2); a third denial toasts "denied"
     * (count 3).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        int permission_camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int permission_file = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        switch (requestCode) {

            case 126:
                if (permission_camera == PackageManager.PERMISSION_GRANTED && permission_file == PackageManager.PERMISSION_GRANTED) {
                    showUploadOptions(PERMISSION_ATTEMPTS);
                } else {
                    if (PERMISSION_ATTEMPTS < 2) {
                        if (PERMISSION_ATTEMPTS == 0) {
                            Toast.makeText(getActivity(), "Permission is reqired to proceed upload...", Toast.LENGTH_LONG).show();
                        }
                        // Asks only for whichever permission is still missing, or for both when
                        // neither is granted.
                        if (permission_file == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 126);
                        } else if (permission_camera == PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 126);
                        } else
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 126);
                    } else
                        Toast.makeText(getActivity(), "Permission denied by user...", Toast.LENGTH_LONG).show();
                    PERMISSION_ATTEMPTS++;
                }
                break;
        }
    }

    /**
     * Counts permission retries in onRequestPermissionsResult; the upload button resets it to 0
     * through showUploadOptions(0).
     */
    public int PERMISSION_ATTEMPTS = 0;

    /**
     * Stores count as the attempt counter, then either shows the chooser dialog or requests
     * permissions. Below API 23 (M) runtime permissions do not apply, so the dialog opens without
     * checking.
     */
    public final void showUploadOptions(int count) {

        PERMISSION_ATTEMPTS = count;
        int permission_camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int permission_file = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (permission_camera == PackageManager.PERMISSION_GRANTED && permission_file == PackageManager.PERMISSION_GRANTED)) {
            final Dialog dialog = new Dialog(getActivity());
            LatoRegularText capturePicture = (LatoRegularText) CommonUtils
                    .setupDialogView(dialog, Window.FEATURE_NO_TITLE,
                            R.layout.camera_layout_garvavo, R.id.btnCapturePicture);
            // Looked up on the same dialog, so it relies on setupDialogView having set
            // camera_layout_garvavo as the dialog's content.
            LatoRegularText fileDirectory = (LatoRegularText) dialog.findViewById(R.id.btnFileDirectory);
            capturePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    // Inserts an empty MediaStore image row to get a content URI; the camera
                    // writes the full picture there via EXTRA_OUTPUT. The URI is kept in the
                    // static ConsultationGarvavo.fileUri for whoever handles the result.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "Care Clinic");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "DEsc");
                    ConsultationGarvavo.fileUri = getActivity().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ConsultationGarvavo.fileUri);
                    // Started from the activity, so request code 1011 comes back to the activity's
                    // onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent, 1011);
                }
            });

            fileDirectory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    startActivityForResult(intent, 1311);

                }
            });

            dialog.show();

        } else {
            if (permission_file == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 126);
            } else if (permission_camera == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 126);
            } else
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 126);
        }
    }

    /**
     * The progress dialog is built in the constructor, shown non-cancelable in onPreExecute and
     * dismissed in onPostExecute, which blocks input while a send is in flight.
     */
    public class SendMessageTask extends AsyncTask<Void, Void, String> {
        public String url = null;
        public String requestParam = null;
        public Activity activityObj;
        public ProgressDialog progressDialogObj;
        public String messageTxt;


        public SendMessageTask(Activity activity, String url, String requestParam, String messageTxt) {
            this.activityObj = activity;
            this.url = url;
            this.requestParam = requestParam;
            this.messageTxt = messageTxt;
            progressDialogObj = new ProgressDialog(activityObj, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            // Passes the fragment's current activity to postJson, not the activityObj given to the
            // constructor.
            return ApiClient.postJson(getActivity(), url, requestParam);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any exception from dismissing is printed and ignored, so the result handling
                // below still runs.
                if (progressDialogObj != null)
                    if (progressDialogObj.isShowing())
                        progressDialogObj.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonMethods.hideKeyboard(getActivity());

            // A null result shows a generic error alert. Two exact messages are matched before any
            // JSON parsing; any other text is parsed as JSON.
            if (result != null) {
                if (result.equals(" Oops!!! Something went wrong. Please try again later."))
                    CommonMethods.showErrorDialog(getActivity());
                else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!"))
                    CommonMethods.openBadConnectivityScreen(getActivity(),
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                else {
                    try {
                        JSONObject jsonData = new JSONObject(result);
                        String success = jsonData.getBoolean("SUCCESS") + "";

                        // On success the input is cleared and the message is shown locally without
                        // waiting for the next poll.
                        if (success.equals("true")) {

                            messageContent.setText("");

                            // Appends to four parallel lists so the adapter finds the new row at
                            // the same index in each, with sender code "P". Example: with ids
                            // ["12","15"] the new row also gets id "15".
                            SpecialistUtils.chatMessages.add(messageTxt);
                            SpecialistUtils.chatSenderCodes.add("P");
                            // The message id repeats the last entry, or is "0" when the list is
                            // null or empty.
                            if (SpecialistUtils.chatMessageIds == null) {
                                SpecialistUtils.chatMessageIds = new ArrayList<>();
                                SpecialistUtils.chatMessageIds.add("0");
                            } else if (SpecialistUtils.chatMessageIds.size() == 0) {
                                SpecialistUtils.chatMessageIds.add("0");
                            } else
                                SpecialistUtils.chatMessageIds.add(SpecialistUtils.chatMessageIds.get(SpecialistUtils.chatMessageIds.size() - 1));
                            // The placeholder text keeps chatTimestamps the same length as the other
                            // lists.
                            SpecialistUtils.chatTimestamps.add("timestamp");//Message Time any String

                            SpecialistUtils.listener.notifyDataSetChanged();
                        } else
                            CommonMethods.showErrorAlert(getActivity(), jsonData.getString("message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else
                CommonMethods.showErrorAlert(getActivity(), " Oops!!! Something went wrong. Please try again later.");
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialogObj.setMessage("Loading...");
            progressDialogObj.setCancelable(false);
            progressDialogObj.show();
        }
    }


    /**
     * On the first creation progressDialog is null, so the dismiss call throws and the catch only
     * logs it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read from this fragment's own arguments, which the system restores on
        // recreation.
        Bundle bundle = getArguments();

        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            CommonUtils.logExceptionWithPrefix("dia :", e);
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please wait.......!!");
        progressDialog.setCancelable(true);

        activeInstance = this;


        // for local text consultation
        try {
            view = inflater.inflate(R.layout.fragment_messages, container, false);

            view.setFilterTouchesWhenObscured(true);
            // getBoolean returns false when the key is absent, so the dialog stays hidden unless
            // isLocalData is explicitly true.
            isLocalData = bundle.getBoolean("isLocalData");
            if (isLocalData) {
                progressDialog.show();
            }

            boolean isConsultationActive = bundle.getBoolean("isConsultationActive");

            // For an inactive consultation, hiding the cover and chat box leaves only the message
            // list visible, so the history can be read but nothing sent.
            if (!isConsultationActive) {
                view.findViewById(R.id.cover).setVisibility(View.GONE);
                view.findViewById(R.id.chat_box).setVisibility(View.GONE);
            }

            messageContent = (EditText) view.findViewById(R.id.message_content);
            messageContent.setTypeface(Constants.appTypeface);

            CommonMethods.setAsciiFilter(messageContent);
            messagesList = (ListView) view.findViewById(R.id.messages_lv);
            // The same adapter instance is updated by FetchMessagesTask and SendMessageTask, so
            // both refresh this list.
            messagesList.setAdapter(SpecialistUtils.listener);
            // This only checks that text_consultations_chat parses as a JSON array; if it does
            // not, the exception is only logged, after the view above is set up.
            new JSONArray((bundle.getString("text_consultations_chat")));

        } catch (JSONException e) {
            CommonUtils.logJsonException("ex :", e);
        }


        view.findViewById(R.id.upload_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing 0 starts each tap with a fresh permission retry count.
                showUploadOptions(0);
            }
        });


        // this is for call textCOnsult api on click of send icon
        view.findViewById(R.id.send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("patient_comment", messageContent.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is {"patient_comment": text}, and the same text is passed separately so
                // it can be appended locally on success. It is sent even when empty.
                new SendMessageTask(getActivity(), "https://api.clinic.example:7744//api/hospital-app/patient/consultations/"
                        + ((ConsultationGarvavo) getActivity()).consultationSlug + "/", params.toString(), messageContent.getText().toString())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reuses an existing handler and runnable if present. ChatPollTask reschedules itself after
     * each load only while the fragment has an activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (handler == null)
            handler = new Handler();
        if (runnable == null)
            runnable = new ChatPollTask(ChatFragment.this);
        handler.postDelayed(runnable, postDelayedTime);
    }

    /**
     * Removing the pending callback stops the poll chain. Nulling both fields makes the next
     * onStart create a new handler and ChatPollTask.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = null;
        runnable = null;
    }

}
