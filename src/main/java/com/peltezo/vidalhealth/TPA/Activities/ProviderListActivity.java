/*
 * Lets the user enter a six-digit postal PIN and lists nearby providers fetched from a server for
 * it. onCreate reads the "from" extra into sourceName and category, wires both location layouts to
 * showPincodeDialog and opens that dialog at once. A valid PIN clears the five parallel lists and
 * starts FetchProvidersTask, which posts a JSON request built from the pincode and category
 * fields. The task parses the reply into those lists in index order and installs a new
 * HospitalAdapter that reads them by position. The lists are shared outer-class state, so a given
 * index across all five must describe one provider.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderListActivity extends TPABaseActivity {

    public Activity activity;
    public RecyclerView hospitalList;
    public HospitalAdapter hospitalAdapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout exitLocationLayout,pickLocationLayout;
    public TextView locationText,headlineText;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Starting value sent until the dialog accepts a new one; a non-empty value selects the
     * pincode branch in doInBackground instead of the lat_lng branch.
     */
    public String pincode="560068";
    /**
     * The five lists are filled together in onPostExecute; position i in each refers to the same
     * provider, and the adapter's row count comes from hospitalNames.size().
     */
    public ArrayList<String> hospitalNames = new ArrayList<String>();
    public ArrayList<String> hospitalDistances = new ArrayList<String>();
    public ArrayList<String> hospitalLogos = new ArrayList<String>();
    public ArrayList<String> hospitalAddresses = new ArrayList<String>();
    public ArrayList<String> hospitalDiscounts = new ArrayList<String>();
    /**
     * category copies sourceName and picks the category code sent with the request; it stays empty
     * when no "from" extra arrives, which maps to "OPD".
     */
    public String sourceName = "",category = "";




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_provider_list, contentFrame);
        activity = ProviderListActivity.this;



        titleText.setText("Medora Wellness Card");
        LayoutInflater inflater = getLayoutInflater();


        exitLocationLayout = findViewById(R.id.exit_location_ly);
        pickLocationLayout = findViewById(R.id.pick_location_ly);
        hospitalList = findViewById(R.id.doctor_list_rv);
        FrameLayout frameLayout = findViewById(R.id.doctor_status_ly);
        locationText = findViewById(R.id.location_tv);
        headlineText = findViewById(R.id.headlineTexView);


        if (getIntent() != null)
        {
            // Only a non-null "from" extra replaces the empty defaults and becomes the heading
            // text.
            if (getIntent().getStringExtra("from") != null)
            {
                sourceName = getIntent().getStringExtra("from");
                category = sourceName;
                headlineText.setText(sourceName.toString());
            }
        }

        layoutManager = new LinearLayoutManager(ProviderListActivity.this,LinearLayoutManager.VERTICAL, false);
        hospitalList.setLayoutManager(layoutManager);

        // Both location layouts reopen the same dialog, so the PIN can be changed at any time and
        // a new search replaces the current list.
        exitLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPincodeDialog();
            }
        });


        pickLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPincodeDialog();
            }
        });

        // The dialog opens on launch, so nothing is fetched until a PIN is accepted.
        showPincodeDialog();






    }

    /**
     * Builds and shows the PIN dialog and validates on OK against PIN_EXPRESSION: a digit 1-9, two
     * more digits, one optional whitespace, then three digits. For example "560068" passes,
     * "060068" fails on the first digit and "56006" fails on length. The LengthFilter caps entry
     * at six characters, so the spaced seven-character form "560 068" cannot be typed into this
     * field.
     */
    public void showPincodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProviderListActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.pincode_dialog, null);
        builder.setView(dialogView);
        final EditText userInput = dialogView.findViewById(R.id.etUserInput);
        userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        DialogInterface.OnClickListener okButtonClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText userInput = dialogView.findViewById(R.id.etUserInput);
                final String PIN_EXPRESSION = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$";
                Pattern p = Pattern.compile(PIN_EXPRESSION);
                String pincode = userInput.getText().toString();
                boolean valid = (pincode == null) ? false : p.matcher(pincode).matches();
                if(valid){


                    // The qualified name writes the activity field rather than the local pincode
                    // above, so FetchProvidersTask reads the newly accepted value.
                    ProviderListActivity.this.pincode = userInput.getText().toString();


                    if (CommonMethods.isNetworkConnected(activity)) {
                        // get location details from server
                        hospitalNames.clear();
                        hospitalDistances.clear();
                        hospitalLogos.clear();
                        hospitalAddresses.clear();
                        hospitalDiscounts.clear();
                        hospitalList.setAdapter(null);
                        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
                        // instead of waiting in the default serial queue.
                        new FetchProvidersTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                    }else {
                        CommonMethods.profileCompleteness(activity,"No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }

                    // The location label shows the entered PIN whether or not a connection was
                    // found.
                    locationText.setText(userInput.getText().toString());

                }else{

                    // Invalid input only shows a toast; the positive button still closes the
                    // dialog, and the previous pincode is kept.
                    Toast.makeText(activity, "Worng pin code", Toast.LENGTH_SHORT).show();
                }
            }
        };

        builder.setPositiveButton("OK", okButtonClickListener);
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();

        // getButton returns the button only once the dialog has been shown, which is why the
        // colour is set after show().
        Button btnPositive = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.textColorPrimary));

    }





    /**
     * Sends the search request off the main thread and fills the enclosing activity's lists back
     * on the main thread. Call order is onPreExecute showing the progress dialog, doInBackground
     * building requestJson and returning the reply string, then onPostExecute parsing it. As an
     * inner class it reads pincode and category and writes the outer lists directly.
     */
    public class FetchProvidersTask extends AsyncTask {

        public JSONObject requestJson;
        public String response = null;
        public ProgressDialog progressDialog;

        public Activity activity;
        public String url = "https://portal.example:7744//api/hospital-app/nearest_provideres/";

        public FetchProvidersTask(Activity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] objects) {

            requestJson = new JSONObject();
            try {

                String latitude = AppUtils.getPreference("USER_LOCATION_LAT");
                String longitude = AppUtils.getPreference("USER_LOCATION_LONG");
                String latLng = latitude + "," + longitude;

                // An empty pincode sends the stored location as "lat,long" with an empty pincode;
                // otherwise lat_lng is empty and the PIN goes as a number, so "560068" becomes
                // 560068, and the regex rules out a leading zero.
                if(pincode.equals("")){
                    requestJson.put("lat_lng", latLng);
                    requestJson.put("pincode", "");
                }else{
                    requestJson.put("lat_lng", "");
                    requestJson.put("pincode", Integer.parseInt(pincode));

                }

                requestJson.put("page", 1);


                // The category text maps to a request code: the diagnostics label to "DIAG", the
                // pharmacy label to "PHARMA", and anything else, including an empty string, to
                // "OPD".
                if(category.equals("Provider List - Diagnostics")){

                    requestJson.put("catogery", "DIAG");

                }else  if(category.equals("Provider List - Pharmacy")){

                    requestJson.put("catogery", "PHARMA");

                }else{
                    requestJson.put("catogery", "OPD");

                }



            } catch (Exception e) {
                // A failure while building the JSON is only logged; the request still goes out
                // with whatever keys were put before it.
                e.printStackTrace();
            }

            StringBuilder builder = CommonUtils.newBuilderWithString("");

            // The helper's reply becomes the task result that AsyncTask hands to onPostExecute.
            String reply = CommonUtils.appendJsonAndTranslate(builder, requestJson, activity, url);
            response = CommonUtils.concatTwoStrings(reply, "");

            return response;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the main thread; the progress dialog is dismissed before parsing so it
            // closes on every path.
            super.onPostExecute(o);
            String response = (String) o;

            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            // A null or empty response shows "No Data" and leaves the list empty.
            if(response==null || response.equals("")){
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }



            else {

                try {

                    JSONObject jsonResponse = new JSONObject(response);
                    // Only a reply whose SUCCESS is true fills the lists; false leaves the list
                    // empty with no message, and a missing key throws JSONException, which shows
                    // the error toast.
                    if (jsonResponse.getBoolean("SUCCESS")) {

                        JSONArray nearbyHospitalArray = jsonResponse.getJSONArray("discount_hospitals");

                        // Each array element adds one entry to each of the five lists in the same
                        // order. If getString finds a key missing, the exception ends the loop:
                        // entries added so far stay, but no adapter is set.
                        for(int i = 0; i < nearbyHospitalArray.length(); i++)
                        {
                            JSONObject nearbyHospitalDetailsJson = nearbyHospitalArray.getJSONObject(i);

                            String nearbyHospitalName = nearbyHospitalDetailsJson.getString("name");
                            String nearbyHospitalDistance = nearbyHospitalDetailsJson.getString("distance");
                            String nearbyHospitalLogo = nearbyHospitalDetailsJson.getString("logo");
                            String nearbyHospitalAddress = nearbyHospitalDetailsJson.getString("address");
                            String nearbyHospitalDiscount = nearbyHospitalDetailsJson.getString("discount");



                            hospitalNames.add(nearbyHospitalName);
                            hospitalDistances.add(nearbyHospitalDistance);
                            hospitalLogos.add(nearbyHospitalLogo);
                            hospitalAddresses.add(nearbyHospitalAddress);
                            hospitalDiscounts.add(nearbyHospitalDiscount);

                        }

                        // The row count is fixed at creation; a later search builds a new adapter
                        // instead of notifying this one.
                        hospitalAdapter = new HospitalAdapter(ProviderListActivity.this.activity, hospitalNames.size());
                        hospitalList.setAdapter(hospitalAdapter);



                    }



                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }


            }
            try {
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Finding...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Holds no data of its own: position i is read from the outer activity's five lists, so each
     * list must have at least itemCount entries while this adapter is attached.
     */
    public class HospitalAdapter extends RecyclerView.Adapter{

        public int itemCount;

        public HospitalAdapter(Context context, int itemCount) {

            int width = context.getResources().getDisplayMetrics().widthPixels;
            this.itemCount = itemCount;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HospitalViewHolder hospiHolder = (HospitalViewHolder) holder;

            String nearbyHospitalLogo = "";
            try
            {
                // The logo path from the server is appended to a fixed host prefix; if reading it
                // fails, the empty string goes on to the image request.
                nearbyHospitalLogo = "https://portal.example:7744/" + hospitalLogos.get(position);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            RequestCreator nearbyHospitalLogoRequest = CommonUtils.createImageRequest(nearbyHospitalLogo,R.color.white);
            // fit() makes Picasso resize the image to the ImageView's measured bounds; it then
            // loads into logoImage with no callback.
            nearbyHospitalLogoRequest.fit();

            nearbyHospitalLogoRequest.into(hospiHolder.logoImage, null);

            hospiHolder.nameText.setText(hospitalNames.get(position));

            hospiHolder.locationText.setText(hospitalAddresses.get(position));

            // A null discount hides the label; otherwise the discount and "% OFF" are passed to a
            // helper together with offText.
            if(hospitalDiscounts.get(position) == null){
                hospiHolder.offText.setVisibility(View.GONE );
            }else{
                CommonUtils.appendTwoAndSetText(new StringBuilder(), hospitalDiscounts.get(position), "% OFF", hospiHolder.offText);

            }
            if(hospitalDistances.get(position) == null){
                hospiHolder.distanceText.setVisibility(View.GONE);
            }else{
                // The raw distance string is passed to CommonMethods.formatDistance before it is
                // shown.
                String distance = CommonMethods.formatDistance(""+hospitalDistances.get(position));
                hospiHolder.distanceText.setText(distance);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row inflates item_discount_hospital.
            View view = CommonUtils.inflateView(parent, R.layout.item_discount_hospital, parent, false);
            return new HospitalViewHolder(view);
        }

        /**
         * Looks up the row's views once per inflated item so onBindViewHolder need not repeat
         * findViewById.
         */
        public class HospitalViewHolder extends RecyclerView.ViewHolder {

            public ImageView logoImage;
            public TextView locationText, nameText, distanceText,offText;

            public HospitalViewHolder(View itemView) {
                super(itemView);
                logoImage = itemView.findViewById(R.id.hospital_pic_iv);
                LinearLayout parentLayout = itemView.findViewById(R.id.parent_ly);
                nameText = itemView.findViewById(R.id.hospital_name_tv);
                locationText = itemView.findViewById(R.id.location_tv);
                distanceText = itemView.findViewById(R.id.distance_tv);
                offText = itemView.findViewById(R.id.op_flag);

            }
        }
    }
}
