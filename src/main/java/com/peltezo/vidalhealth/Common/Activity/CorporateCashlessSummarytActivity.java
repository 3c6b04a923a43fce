/*
 * Shows the user's corporate wallet: two balance totals and a list of wallet transactions.
 * onCreate zeroes the totals. When online it clears six parallel lists and starts
 * WalletTransactionsTask; otherwise it shows a no-connection alert. The task fetches JSON off the
 * UI thread, then on the UI thread fills the lists with one entry per transaction, sets both
 * totals and attaches CashlessSummaryAdapter, which binds four of the lists by row position. After
 * every fetch, the empty-list message is shown or hidden based on the number of beneficiary names.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorporateCashlessSummarytActivity extends TPABaseActivity {

    public RecyclerView transactionsRecyclerView;
    public Activity activity;
    public TextView totalBalanceTextView;
    public TextView totalInsuredBalanceTextView;
    public LinearLayoutManager layoutManager;
    public CashlessSummaryAdapter adapter;
    public TextView noTransactionsTextView;
    /**
     * Parallel lists: index i in each holds a field of the same transaction, and all six are
     * appended together, so their sizes match after a complete parse.
     */
    public ArrayList<String> initialAmounts = new ArrayList<>();
    public ArrayList<String> currentBalances = new ArrayList<>();
    public ArrayList<String> beneficiaryNames = new ArrayList<>();
    public ArrayList<String> services = new ArrayList<>();
    public ArrayList<String> benefitAmounts = new ArrayList<>();
    public ArrayList<String> createdDates = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_corporate_cashless_summaryt, contentFrame);

        titleText.setText("My Benefit");
        totalInsuredBalanceTextView = (TextView) findViewById(R.id.totalInsuredBalanceTextView);
        totalBalanceTextView = (TextView) findViewById(R.id.totalBalanceTextView);
        // Both totals read 0.0 until a successful response replaces them, so offline or failed
        // loads still show numbers.
        totalBalanceTextView.setText("0.0");
        totalInsuredBalanceTextView.setText("0.0");
        Context context = App.appContext;
        String userAuthorization = AppUtils.getAuthorization();
        activity = this;
        if (CommonMethods.isNetworkConnected(this)) {
            // Clearing before the fetch means the lists hold only rows from this response.
            initialAmounts.clear();
            currentBalances.clear();
            beneficiaryNames.clear();
            services.clear();
            benefitAmounts.clear();
            createdDates.clear();
            final WalletTransactionsTask task = new WalletTransactionsTask(activity);
            // The thread-pool executor runs this task alongside other AsyncTasks instead of
            // queueing it behind them.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that " +
                    "your Wi-Fi or mobile data are turned on, and try again!");
        }
        LayoutInflater li = getLayoutInflater();
        // These views are looked up after the task starts. This still works because onPostExecute
        // runs on the UI thread, which cannot process it until onCreate has returned.
        transactionsRecyclerView = (RecyclerView) findViewById(R.id.transactions_list_rv);
        noTransactionsTextView = (TextView) findViewById(R.id.noTransactionsTextView);
        noTransactionsTextView.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        transactionsRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Runs in AsyncTask order: onPreExecute shows the dialog, doInBackground fetches the response,
     * and onPostExecute parses it and updates the outer activity's views and lists.
     */
    public class WalletTransactionsTask extends AsyncTask<Void, Void, String> {

        public String apiUrl = "https://api.example:7744//api/hospital-app/"
                .concat("corporate_corner/")
                .concat("fetch_wallet_transactions/");

        public ProgressDialog progressDialog;

        public String result = null;
        public Activity activity;

        public JSONObject response;

        public WalletTransactionsTask(Activity activity) {
            this.activity = activity;
            // Created here but shown only in onPreExecute, where it is made cancelable so the user
            // can dismiss it during a slow request.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            // The request and its conversion to text are delegated to CommonUtils with an empty
            // JSON object and apiUrl; the returned string is kept in result and passed to
            // onPostExecute.
            final StringBuilder sb = new StringBuilder();
            this.response = new JSONObject();
            return (this.result = CommonUtils.concatTwoStrings(
                    CommonUtils.appendJsonAndTranslate(sb, this.response, activity, apiUrl),
                    ""
            ));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonUtils.printConcat(
                    "rrresponse 11 ", result, System.out
            );
            // A null or empty reply only shows a toast; the lists stay empty, so the block at the
            // end shows the no-transactions message.
            if ((result == null) || result.equals("")) {
                // we show a toast
                AppUtils.showActivityToastWithLength(
                        this.activity, "No Data", Boolean.FALSE
                );
            } else {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A missing SUCCESS key throws JSONException and lands in the catch below; a
                    // false value skips parsing and leaves the totals at 0.0.
                    final boolean success = jsonObject.getBoolean("SUCCESS");
                    if (success) {
                        final JSONArray jsonArray = jsonObject.getJSONArray("transactions_data");
                        System.out.println("rrresponse 22 "+jsonArray);
                        // Each element must carry all six keys. A missing key throws, which stops
                        // the loop and skips the totals and the adapter, though rows already added
                        // stay in the lists. Example: three elements give each list three entries
                        // and an adapter of three rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject object = jsonArray.getJSONObject(i);

                            String initialAmount = object.getString("initial_amount");
                            String currentBalance = object.getString("current_balance");
                            String beneficiaryName = object.getString("beneficiary_name");
                            String service = object.getString("service");
                            String benefitAmount = object.getString("benefit_amount");
                            String createdAt = object.getString("created_at");

                            System.out.println("aaamoouuut "+beneficiaryName);
                            initialAmounts.add(initialAmount);
                            currentBalances.add(currentBalance);
                            beneficiaryNames.add(beneficiaryName);
                            services.add(service);
                            benefitAmounts.add(benefitAmount);
                            createdDates.add(createdAt);
                            System.out.println("nnnnnn "+service+"  "+benefitAmount);
                        }
                        String initial_balance = jsonObject.getString("initial_balance");
                        totalInsuredBalanceTextView.setText(initial_balance);
                        String balance_amount = jsonObject.getString("balance_amount");
                        totalBalanceTextView.setText(balance_amount);
                        // The row count is a snapshot of the list size; a new adapter is created
                        // for each successful response rather than the old one being notified of
                        // changes.
                        adapter = new CashlessSummaryAdapter(CorporateCashlessSummarytActivity.this.activity, beneficiaryNames.size());
                        transactionsRecyclerView.setAdapter(adapter);
                    }
                } catch (final JSONException e) {
                    AppUtils.showActivityToastWithLength(
                            this.activity, "Something went wrong."
                                    .concat("Kindly try after some time."),
                            Boolean.FALSE
                    );
                    e.printStackTrace();
                }
            }
            try {
                // Dismissal is guarded by isShowing because the dialog has normally been dismissed
                // already at the start of this method.
                if ((progressDialog != null)
                        && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Decided from beneficiaryNames after every branch, so a no-data reply, an
                // unsuccessful reply or a failed parse with no rows shows the message.
                if (beneficiaryNames.size() == 0) {
                    noTransactionsTextView.setVisibility(View.VISIBLE);
                } else {
                    noTransactionsTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }


    /**
     * Draws rows straight from the outer activity's lists. itemCount must not exceed their size,
     * which holds because it is taken from beneficiaryNames after parsing.
     */
    public class CashlessSummaryAdapter extends RecyclerView.Adapter {

        public int itemCount;

        public CashlessSummaryAdapter(Context context, int itemCount)  {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

            this.itemCount = itemCount;
        }

        public class CashlessSummaryViewHolder extends RecyclerView.ViewHolder {

            public Button beneficiaryNameButton;
            public Button benefitAmountButton;
            public Button serviceButton;
            public Button dateButton;

            /**
             * The ids belong to the fetch_wallet_transactions row layout inflated in
             * onCreateViewHolder.
             */
            public CashlessSummaryViewHolder(View view) {
                super(view);
                beneficiaryNameButton = (Button) view.findViewById(R.id.beneficiary_name);
                benefitAmountButton = (Button) view.findViewById(R.id.benefit_amount);
                serviceButton = (Button) view.findViewById(R.id.service);
                dateButton = (Button) view.findViewById(R.id.date);
            }
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CashlessSummaryViewHolder itemHolder = (CashlessSummaryViewHolder) holder;
            itemHolder.beneficiaryNameButton.setText(beneficiaryNames.get(position));
            itemHolder.benefitAmountButton.setText(benefitAmounts.get(position));
            itemHolder.serviceButton.setText(services.get(position));
            itemHolder.dateButton.setText(createdDates.get(position));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = CommonUtils.inflateView(
                    parent, R.layout.fetch_wallet_transactions, parent, false
            );
            return new CashlessSummaryViewHolder(view);
        }
    }
}
