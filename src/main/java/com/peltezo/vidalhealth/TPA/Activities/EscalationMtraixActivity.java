/*
 * Shows a list of escalation contacts that it fetches from a server. onCreate reads the login
 * preferences to get the server name and the group id, and picks one of two endpoints from the
 * server name. If the device is online, it starts MatrixFetchTask. The task posts the group id,
 * parses the JSON reply and appends each entry to five parallel lists held by the activity.
 * MatrixAdapter then binds row i from index i of every list, so the lists must stay the same
 * length, and the adapter's row count is fixed when it is built.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.EscalationCallClickListener;

import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the parallel contact lists that the inner task fills and the inner adapter reads.
 */
public class EscalationMtraixActivity extends TPABaseActivity{

    public Activity activity;
    public RecyclerView matrixList;
    public LinearLayoutManager layoutManager;
    public MatrixAdapter matrixAdapter;
    public HashMap<String, String> paramMap;

    public TextView noDataTextView;

    /**
     * Parallel lists: index i of each describes one contact row. They are appended together in
     * onPostExecute and read by position in onBindViewHolder.
     */
    public ArrayList<String> levels = new ArrayList<>();
    public ArrayList<String> contactNames = new ArrayList<>();
    public ArrayList<String> contactNumbers = new ArrayList<>();
    public ArrayList<String> locations = new ArrayList<>();
    public ArrayList<String> emails = new ArrayList<>();

    public static final int INITIAL_INDEX = 0;

    /**
     * Set in onCreate from serverName before the fetch task is built.
     */
    public String matrixUrl = "";
    public String groupRegSeqId;

    public String serverName="";
    /**
     * Read from the "server_count" login preference. When it is true, onCreate forces the stored
     * server name to "Domestic" before reading it back.
     */
    public boolean hasServerCount=false;

    /**
     * Read by dialNumber at call time, so it must hold the digits to dial before that method runs.
     */
    public String phoneNumber="";

    /**
     * Builds a "tel:" URI from phoneNumber, e.g. "12345" becomes "tel:12345". ACTION_CALL places
     * the call directly rather than opening the dialer, which Android only allows with the
     * call-phone permission.
     */
    public final void dialNumber(){
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(CommonUtils.newBuilderWithString("tel:").append(phoneNumber).toString()));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_escalation_mtraix, contentFrame);

        activity = this;

        titleText.setText("Escalation Matrix");

        // Any exception while reading the preferences is only printed. serverName then keeps its
        // "" default and groupRegSeqId stays null, so the default endpoint is used.
        try {
            hasServerCount = EcardHelper.getPrefBoolean(activity,"login", "server_count");
            groupRegSeqId = EcardHelper.getLoginValue(activity,"login","groupregseqid");
            if(hasServerCount)
            {
                EcardHelper.putPrefString(activity,"login", "server_name", "Domestic");
                serverName = EcardHelper.getLoginValue(activity,"login", "server_name");
            }else
            {
                serverName = EcardHelper.getLoginValue(activity,"login", "server_name");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        matrixList = ((RecyclerView)findViewById(R.id.matrix_list_rv));
        noDataTextView = ((TextView)findViewById(R.id.noDataTextView));
        // Stays hidden until the fetch finishes with zero rows.
        noDataTextView.setVisibility(View.GONE);

        paramMap = new HashMap<>();
        // The group id is the only form parameter sent to the matrix endpoint.
        paramMap.put("groupregseqid", groupRegSeqId);

        // The match ignores case. Any other name, including the "" default, selects the second
        // endpoint.
        if (serverName.equalsIgnoreCase("Selffund-Oracle"))
            matrixUrl = "https://selffund.example:9443/mobilerest/mobileapp/getEscalationMatrix";
        else
            matrixUrl = "https://tpa.example/mobilerest/mobileapp/getEscalationMatrix";

        // When offline, only a dialog is shown: no task runs, the lists stay empty and the no-data
        // text stays hidden.
        if (CommonMethods.isNetworkConnected(EscalationMtraixActivity.this)){

            // All five lists are emptied together, so the task appends to lists of equal length.
            levels.clear();
            contactNames.clear();
            contactNumbers.clear();
            locations.clear();
            emails.clear();

            // Runs on the shared thread pool instead of AsyncTask's default serial executor.
            MatrixFetchTask cardFetchTask = new MatrixFetchTask(this, matrixUrl, paramMap);
            cardFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            EcardHelper.showOkDialog(activity,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        boolean isReverseLayout = false;

        // A vertical, non-reversed layout. It is set before onPostExecute can attach the adapter,
        // because that callback runs on the main thread only after onCreate returns.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, isReverseLayout);
        matrixList.setLayoutManager(layoutManager);
    }

    /**
     * A non-static inner class, so onPostExecute writes straight into the enclosing activity's
     * lists and views.
     */
    public class MatrixFetchTask extends AsyncTask<Void, Void, String> {

        public Activity activity;
        public ProgressDialog progressDialog;
        public String response = null;
        public String matrixUrl;
        public HashMap<String, String> params;

        public MatrixFetchTask(Activity activity, String matrixUrl, HashMap<String, String> paramMap)
        {
            this.matrixUrl = matrixUrl;
            this.activity = activity;
            this.params = paramMap;

            // The dialog is built in the constructor, so the task must be created on the UI thread
            // with a live activity.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... args) {

            response = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, matrixUrl, params), "");

            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            try{
                // The dialog is dismissed before parsing, so it is gone even if the parsing code
                // throws.
                if(progressDialog!=null) {
                    progressDialog.dismiss();
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // A null or empty reply skips parsing and falls through to the empty-state check
            // below.
            if(response !=null  && !response.equals(""))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a "status" key adds nothing, so the screen ends with the
                    // no-data text.
                    if (jsonObject.has("status"))
                    {
                        String status = jsonObject.getString("status");

                        if(status.equalsIgnoreCase("SUCCESS"))
                        {
                            JSONArray matrixListJArray = jsonObject.getJSONArray("matrixList");

                            // Each entry reads all five keys before any list is appended. A
                            // missing key throws before the adds, so the lists stay aligned. The
                            // loop then ends, and earlier entries are kept.
                            for(int i=0; i<matrixListJArray.length(); i++)
                            {
                                JSONObject matrixObject = matrixListJArray.getJSONObject(i);

                                String level = matrixObject.getString("escalation_matrix_level_id");
                                String name = matrixObject.getString("contact_name");
                                String number = matrixObject.getString("contact_no");
                                String location = matrixObject.getString("location");
                                String email = matrixObject.getString("email_id");

                                levels.add(level);
                                contactNames.add(name);
                                contactNumbers.add(number);
                                locations.add(location);
                                emails.add(email);
                            }
                        }else
                        {
                            try{
                                jsonObject.getString("StatusMessage");

                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // Picks the view from the row count: 0 shows the no-data text, while 3 parsed
                // entries build an adapter with 3 rows.
                if (levels.size() == 0){
                    noDataTextView.setVisibility(View.VISIBLE);
                }else
                {
                    // The row count is captured now. Later changes to the lists are not shown
                    // unless a new adapter is set.
                    matrixAdapter = new MatrixAdapter(EscalationMtraixActivity.this.activity, levels.size());
                    matrixList.setAdapter(matrixAdapter);

                    noDataTextView.setVisibility(View.GONE);
                }
            } catch(Exception e){
                e.printStackTrace();
            }

            // A second guarded dismissal that closes the dialog only if it is still showing.
            try{
                if(progressDialog!=null) {
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds rows from the activity's parallel lists. The row count is passed in rather than read
     * from the lists.
     */
    public class MatrixAdapter extends RecyclerView.Adapter<MatrixAdapter.MatrixViewHolder> {
        public final EscalationMtraixActivity activity = EscalationMtraixActivity.this;

        public int itemCount;

        /**
         * itemCount must not exceed the size of any of the five lists, or onBindViewHolder would
         * index past their end.
         */
        public MatrixAdapter(Context context, int itemCount) {

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            this.itemCount = itemCount;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public MatrixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = CommonUtils.inflateView(parent, R.layout.esc_matrix_adapter, parent, false);

            return new MatrixViewHolder(v);
        }

        /**
         * One position indexes all five lists, so row 2 shows the level, name, number, location
         * and email at index 2.
         */
        @Override
        public void onBindViewHolder(MatrixViewHolder holder, int position) {

            holder.labelButton.setText(levels.get(position));
            holder.nameButton.setText(contactNames.get(position));
            holder.mobileButton.setText(contactNumbers.get(position));
            holder.placeButton.setText(locations.get(position));
            holder.emailButton.setText(emails.get(position));

            // The listener gets the adapter and this row's position, so the tapped number can be
            // found from the same index.
            holder.mobileButton.setOnClickListener(new EscalationCallClickListener(this, position));
        }

        public class MatrixViewHolder extends RecyclerView.ViewHolder {

            public Button labelButton, nameButton, mobileButton, placeButton, emailButton;

            public MatrixViewHolder(View v) {

                super(v);

                labelButton = (Button) v.findViewById(R.id.label_txt);
                nameButton = (Button) v.findViewById(R.id.name_txt);
                mobileButton = (Button) v.findViewById(R.id.mobile_no_txt);
                placeButton = (Button) v.findViewById(R.id.place_txt);
                emailButton = (Button) v.findViewById(R.id.email_txt);

                // OR-ing in the underline flag keeps the paint flags the button already has.
                mobileButton.setPaintFlags(mobileButton.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);   //for underline
            }
        }
    }
}
