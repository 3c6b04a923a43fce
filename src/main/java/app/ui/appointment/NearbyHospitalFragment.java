/*
 * Lists nearby hospital branches page by page and lets the user open one to pick a specialty.
 * onCreateView reads a saved pincode, shows an empty list and starts NearbyHospitalsTask. The task
 * posts the page number, the pincode or the stored latitude/longitude, and any search text;
 * onPostExecute then reads the paging totals and hands the cashless and ordinary branch arrays to
 * parseBranches, which builds model lists and calls showBranches. showBranches maintains the
 * shared items list, with cashless rows first on page 1 and a trailing end-of-list marker, and
 * HospitalListAdapter renders it. Binding a row past the current page's records increments page
 * and starts the next task, and the loading flag and paging fields are shared between the task and
 * the adapter.
 */
package app.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalDepartmentModel;

import app.database.IndexedItem;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.RequestCreator;
public class NearbyHospitalFragment extends Fragment {

    public EditText searchField;
    public ImageView clearButton;
    public View rootView;
    public LayoutInflater inflater;
    public RecyclerView hospitalListView;
    public FrameLayout statusFrame;
    public String className = getClass().getName();
    /**
     * These hold only the branches of the latest parsed page; parseBranches replaces both on every
     * response.
     */
    public ArrayList<HospitalBranchApiModel> branchList,cashlessBranchList = null;
    public ArrayList<HospitalDepartmentModel> specialistTypes = null;
    public HospitalListAdapter adapter;
    /**
     * page is the page being requested or last received. totalPages, recordsPerPage,
     * totalBranchRecords and page itself are overwritten from each successful response, and
     * lastBoundPosition records the most recently bound row.
     */
    public int page = 1, recordsPerPage = 0-5, totalPages = 100,lastBoundPosition = 0,totalBranchRecords = 0;
    /**
     * These are the rows the adapter draws, tagged 1 for a hospital and 2 for the end-of-list
     * marker; they accumulate across pages.
     */
    public ArrayList<IndexedItem> items=new ArrayList<>();
    public String pincode;
    public SharedPreferences prefs;
    /**
     * True while a page request is in flight, so binding does not start a second request.
     */
    public Boolean loading=false;
    public LinearLayoutManager layoutManager;

    public NearbyHospitalFragment(){
        new JSONArray();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nearby_hospital_list, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        try { ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE); } catch (Exception e) { e.printStackTrace(); }
        // An empty pincode makes the request fall back to the stored location.
        prefs=getActivity().getSharedPreferences("MYPREF",Context.MODE_PRIVATE);
        pincode = prefs.getString("pincode","");
        System.out.println("Pinnncoede  "+pincode);
        Constants.initialize(getActivity());
        hospitalListView = (RecyclerView) rootView.findViewById(R.id.doctor_list_rv);
        statusFrame = (FrameLayout) rootView.findViewById(R.id.doctor_status_ly);
        searchField = (EditText) rootView.findViewById(R.id.search_et);
        clearButton = (ImageView) rootView.findViewById(R.id.clear_iv);
        branchList = new ArrayList<>();
        specialistTypes = new ArrayList<>();
        this.inflater = getActivity().getLayoutInflater();
        branchList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        hospitalListView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // Called with first set, this clears items and, with page at 1, attaches a new adapter, so
        // the list is empty until the first response arrives. No end marker is added because
        // totalBranchRecords is still 0.
        showBranches(true, new ArrayList<HospitalBranchApiModel>(), new ArrayList<HospitalBranchApiModel>());
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // Runs on the thread pool rather than AsyncTask's default serial executor.
            new NearbyHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        clearButton.setOnClickListener(new HospitalSearchClearClickListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class NearbyHospitalsTask extends AsyncTask<Void, Void, String> {
        public String responseBody = null;
        public Activity activity;
        public JSONObject requestParams;
        public Boolean showProgress = true;
        public ProgressDialog progressDialog;
        /**
         * Captured when the task is constructed, before onBindViewHolder increments page, so it
         * holds the page to fall back to if this request fails.
         */
        public int previousPage = page;

        public NearbyHospitalsTask() {
            activity = getActivity();
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected void onPreExecute() {
            // Set on the UI thread: executeOnExecutor runs onPreExecute synchronously, so the flag
            // is already true before the next bind checks it.
            NearbyHospitalFragment.this.loading = true;
            super.onPreExecute();
            progressDialog.setMessage("Finding Nearby Hospitals...");
            progressDialog.setCancelable(true);
            // Only the first page shows the dialog; later pages load while the user scrolls.
            if (page == 1 && showProgress) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            requestParams = new JSONObject();
            StringBuilder sb = new StringBuilder();
            sb.append("==");
            sb.append(page);
            sb.append("======");
            CommonUtils.appendJsonAndString(sb, requestParams, "==");
            try {
                // The location is read even when a pincode is set, but it is only sent when the
                // pincode is empty; the unused one of the two fields is sent as an empty string.
                String userLatlong = AppUtils.getPreference("USER_LOCATION_LAT") + "," + AppUtils.getPreference("USER_LOCATION_LONG");
                if (pincode.equals("")) {
                    System.out.println("pppiintttt " + pincode);
                    requestParams.put("lat_lng", userLatlong);
                    requestParams.put("pincode", "");
                } else {
                    System.out.println("pppiintttt 222 " + pincode);
                    requestParams.put("lat_lng", "");
                    // The pincode is sent as a number. A non-numeric value throws, the catch below
                    // prints it, and the request still goes out with only the keys set before the
                    // failure, without page or search_term.
                    requestParams.put("pincode", Integer.parseInt(pincode));
                }
                requestParams.put("page", page);
                String text = searchField.getText().toString();
                // search_term is left out entirely when the field is empty.
                if (text.length() > 0) {
                    requestParams.put("search_term", text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("======");
            CommonUtils.appendJsonAndString(sb2, requestParams, "==");
            // The parameters are sent to the nearest-hospitals endpoint through the CommonUtils
            // helpers, and the resulting string becomes the task result passed to onPostExecute.
            responseBody = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(), requestParams, activity,
                    "https://portal.example:7744//api/hospital-app/nearest_hospitals/"), "");
            return responseBody;
        }

        @Override
        public void onPostExecute(String response) {
            // Example: the first bind past page 1 records previousPage 1, sets page to 2 and
            // requests it. If the response is empty, malformed or not SUCCESS, page goes back to
            // 1, so a later bind requests page 2 again.
            NearbyHospitalFragment.this.loading = false;
            // Restored here; a successful response overwrites it below.
            page = previousPage;
            super.onPostExecute(response);
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && !response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When SUCCESS is false, nothing is shown or toasted and the list keeps its
                    // previous rows.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        statusFrame.setVisibility(View.INVISIBLE);
                        hospitalListView.setVisibility(View.VISIBLE);
                        totalPages = jsonObject.getInt("total_pages");
                        totalBranchRecords = jsonObject.getInt("total_branch_records");
                        recordsPerPage = jsonObject.getInt("records_per_page");
                        // page is taken from the server, so the next threshold in onBindViewHolder
                        // uses the page that actually came back.
                        page = jsonObject.getInt("page");
                        // Cashless rows are passed only when the key exists and is non-empty;
                        // otherwise an empty array is passed, so a missing key is never read.
                        if (jsonObject.has("cashless_hospitals") && jsonObject.getJSONArray("cashless_hospitals").length() != 0) {
                            parseBranches(jsonObject.getJSONArray("cashless_hospitals"), jsonObject.getJSONArray("hospital_branches"));
                        } else {
                            parseBranches(new JSONArray(), jsonObject.getJSONArray("hospital_branches"));
                        }
                    }
                } catch (JSONException e2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(e2);
                    // Any JSON error, such as a missing total_pages, shows the no-data toast; the
                    // activity check skips the toast when the task was built without one.
                    if (this.activity != null) {
                        AppUtils.showActivityToastWithLength(this.activity, this.activity.getResources().getString(R.string.noData), Boolean.valueOf(false));
                    }
                    e2.printStackTrace();
                }
            }else {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            }
            // This second guard dismisses the dialog only if it is still showing after parsing.
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            NearbyHospitalFragment.this.loading = false;
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            NearbyHospitalFragment.this.loading = false;
        }
    }

    /**
     * Each JSON object is converted with Gson, keeping nulls, into a HospitalBranchApiModel, with
     * cashless branches kept in their own list. If any element fails, the exception is printed and
     * showBranches is not called, so nothing from that page is shown.
     */
    public void parseBranches(JSONArray cashlessArray, JSONArray hospitalBranchesArray) {
        try {
            branchList = new ArrayList<HospitalBranchApiModel>();
            cashlessBranchList = new ArrayList<HospitalBranchApiModel>();
            HospitalBranchApiModel branch;
            JSONObject jsonObject;
            if (cashlessArray.length() != 0) {
                for (int i = 0; i < cashlessArray.length(); i++) {
                    jsonObject = cashlessArray.getJSONObject(i);
                    branch = new GsonBuilder().serializeNulls().create().fromJson(jsonObject.toString(), HospitalBranchApiModel.class);
                    jsonObject.toString();
                    cashlessBranchList.add(branch);
                }
            }
            if (hospitalBranchesArray.length() != 0) {
                for (int i = 0; i < hospitalBranchesArray.length(); i++) {
                    jsonObject = hospitalBranchesArray.getJSONObject(i);
                    branch = new GsonBuilder().serializeNulls().create().fromJson(jsonObject.toString(), HospitalBranchApiModel.class);
                    jsonObject.toString();
                    branchList.add(branch);
                }
            }
            showBranches(false, cashlessBranchList, branchList);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(e);
        }
    }

    /**
     * On the first call or on page 1 this starts the rows over; on later pages it drops the last
     * row, the marker added by the previous call, before appending. Example: page 1 with 2
     * cashless and 10 branches gives 2 + 10 + 1 marker = 13 rows. A page 2 with 10 more branches
     * removes the marker and adds 10 + 1, ending at 22 rows.
     */
    public void showBranches(Boolean first, ArrayList<HospitalBranchApiModel> cashlessList, ArrayList<HospitalBranchApiModel> branchList) {
        statusFrame.setVisibility(View.GONE);
        hospitalListView.setVisibility(View.VISIBLE);
        if (first || page == 1) {
            items = new ArrayList<>();
        } else {
            if (items.size() > 0) {
                items.remove(items.size() - 1);//Remove last index which is loading/end of list
            }
        }

        //this if loop for add cashless hospitals in top.....
        for (HospitalBranchApiModel item : cashlessList) {
            // Cashless rows are added only on page 1, so later pages add ordinary branches only.
            if (page == 1)
            items.add(new IndexedItem(1, item));
        }
        for (HospitalBranchApiModel item : branchList) {
            items.add(new IndexedItem(1, item));            //This will add item for index 1 (ie: 1 = HospitalViewHolder)
        }
        // The marker row carries the branch list as its value, but binding uses only its tag 2.
        if (totalBranchRecords != 0) {
            items.add(new IndexedItem(2, branchList));       //This will add item for index 2 (ie: 2 = EndOfListViewHolder)
        }
        branchList.size();
        items.size();
        // A new adapter is set on page 1 so a fresh result set starts from the top; later pages
        // reuse the adapter and only notify it.
        if (page == 1 || this.adapter == null) {
            this.adapter = new HospitalListAdapter();
            hospitalListView.setAdapter(this.adapter);
        }
        if (page > 0) {
            // The notification is run on the activity's UI thread through its static instance.
            ScreenAppointmentNew.instance.runOnUiThread(new NotifyAdapterRunnable(this.adapter));
        }
    }


    public class HospitalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override   //This is your index list, with index telling what is it
        public int getItemViewType(int position) {
            // The tag stored in each IndexedItem is the view type; onCreateViewHolder treats
            // anything other than 1 as the end-of-list row.
            return items.get(position).index;
        }

        @Override
        public int getItemCount() {
            items.size();
            return items.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {//This will create new layout of type HospitalViewHolder and will return to you
                return new HospitalViewHolder(inflater.inflate(R.layout.item_each_hospital, parent, false));
            } else {//This will create new layout of type EndOfListViewHolder and will return to you
                return new EndOfListViewHolder(inflater.inflate(R.layout.item_specialist_list_end, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Example with recordsPerPage 10: on page 1 the threshold is 0, so binding position 1
            // starts page 2. On page 2, binding past position 10 starts page 3, and this repeats
            // until page reaches totalPages.
            lastBoundPosition = position;
            StringBuilder sb = new StringBuilder();
            sb.append("==");
            sb.append(loading);
            sb.append("==");
            sb.append(recordsPerPage);
            sb.append("==");
            sb.append(page);
            sb.append("==");
            sb.append(lastBoundPosition);
            sb.append("==");
            sb.append((page * recordsPerPage) - recordsPerPage);
            sb.toString();
            // Load the next page once the list is bound past the records of the current page
            if (page < totalPages && position > (page * recordsPerPage) - recordsPerPage && !loading) {
                // The task is built before page is incremented, so its previousPage keeps the old
                // value while doInBackground reads the new one.
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    NearbyHospitalsTask nextPageTask = new NearbyHospitalsTask();
                    page++;
                    nextPageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (position == items.size() - 1) {
                    // Offline, the notice shows when the last row is bound, not on every bind.
                    CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }

            switch (getItemViewType(position)) {
                case 1:
                    final HospitalViewHolder hospitalViewHolder = (HospitalViewHolder) holder;

                    final HospitalBranchApiModel branchModel = (HospitalBranchApiModel) ((IndexedItem) items.get(position)).value;

                    // The logo is loaded only when it is a valid string. Its relative path is
                    // appended to the server base, and the image is fitted to the view, with a
                    // white colour resource passed to the request helper.
                    if (CommonMethods.isValidString(branchModel.logo))
                    {
                        String imgLink = "";
                        try
                        {
                            imgLink = "https://portal.example:7744/"+branchModel.logo;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        RequestCreator imageRequest = CommonUtils.createImageRequest(imgLink, R.color.white);
                        imageRequest.fit();

                        imageRequest.into(hospitalViewHolder.pictureView, null);
                    }
                    // Both branches set the text because holders are recycled and would otherwise
                    // keep a previous branch's flag.
                    if (branchModel.cashless)
                    {
                        hospitalViewHolder.opFlagView.setText("Cashless Available");
                    }
                    else
                    {
                        hospitalViewHolder.opFlagView.setText("");
                    }
                    hospitalViewHolder.nameView.setText(branchModel.name);
                    // The distance is concatenated into a string before CommonMethods formats it.
                    hospitalViewHolder.distanceView.setText(CommonMethods.formatDistance(branchModel.distance + ""));
                    hospitalViewHolder.addressView.setText("" + branchModel.address);
                    // A tap stores the branch slug and its specialist slugs as activity values,
                    // then passes the branch's specialist types to the activity, cast to
                    // ScreenAppointmentNew, for navigation.
                    hospitalViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug", branchModel.hospital_branch_slug);
                            CommonMethods.putActivityValue(getActivity(), "specialist_type_slugs", branchModel.specialist_type_slugs.toString());
                            specialistTypes = branchModel.specialist_types;
                            ((ScreenAppointmentNew) getActivity()).navigateWithList(NearbyHospitalFragment.this, specialistTypes);
                        }
                    });
                    break;
                case 2:
                    EndOfListViewHolder endOfListViewHolder = (EndOfListViewHolder) holder;
                    // "End of list" is written only when there are records and the last page has
                    // been reached; otherwise the holder keeps the text from its layout or from an
                    // earlier bind.
                    Boolean lastPage = page == totalPages;
                    if (totalBranchRecords != 0 && lastPage) {
                        endOfListViewHolder.messageView.setText("End of list");
                        return;
                    }
                    break;
            }

        }

        /**
         * Looks up the hospital row's views once per holder, so binding only has to set data.
         */
        public class HospitalViewHolder extends RecyclerView.ViewHolder {
            public ImageView pictureView;
            public LinearLayout parentLayout;
            public TextView nameView;
            public TextView addressView;
            public TextView distanceView;
            public TextView opFlagView;

            public HospitalViewHolder(View view) {
                super(view);
                this.pictureView = (ImageView) view.findViewById(R.id.hospital_pic_iv);
                this.parentLayout = (LinearLayout) view.findViewById(R.id.parent_ly);
                this.nameView = (TextView) view.findViewById(R.id.hospital_name_tv);
                this.addressView = (TextView) view.findViewById(R.id.location_tv);
                this.distanceView = (TextView) view.findViewById(R.id.distance_tv);
                this.opFlagView = (TextView) view.findViewById(R.id.op_flag);
            }
        }

        public class EndOfListViewHolder extends RecyclerView.ViewHolder {
            public TextView messageView;

            public EndOfListViewHolder(View view) {
                super(view);
                this.messageView = (TextView) view.findViewById(R.id.text_tv);
            }
        }


    }

}
