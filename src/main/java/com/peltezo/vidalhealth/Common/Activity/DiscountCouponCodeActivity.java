/*
 * Shows the coupon codes offered to the logged-in user's corporate account in a list. onCreate
 * starts FetchCouponsTask when a network is available. The task sends the stored corporate id to
 * the server in the background, then parses the reply on the main thread into three parallel lists
 * held by the activity: codes, messages and discount values. Only after parsing does it build a
 * CouponAdapter sized to the code count and attach it to the RecyclerView; until then the list has
 * no adapter. The empty-state text is shown when no codes were collected.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.ui.handlers.CouponSelectClickListener;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountCouponCodeActivity extends TPABaseActivity {

    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DiscountCouponCodeActivity.CouponAdapter adapter;
    /**
     * codes, messages and discountValues are parallel lists: entry i of each comes from the same
     * offer object, and the adapter reads codes and messages at that same position.
     */
    public ArrayList<String> codes = new ArrayList<>();
    public ArrayList<String> messages = new ArrayList<>();
    public ArrayList<String> discountValues = new ArrayList<>();
    public TextView noCouponTextView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getLayoutInflater().inflate(R.layout.activity_discount_coupon_code, this.contentFrame);
        this.titleText.setText("Coupons");
        this.activity = this;
        // Without a connection no task runs, so the list never gets an adapter and the empty-state
        // text stays hidden, leaving only the alert.
        if (CommonMethods.isNetworkConnected(this)) {
            this.codes.clear();
            this.messages.clear();
            this.discountValues.clear();
            // The task starts before the views below are looked up. This works because
            // onPostExecute is posted to the main thread, so it runs only after onCreate returns
            // and recyclerView and noCouponTextView are set.
            new FetchCouponsTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(this.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        getLayoutInflater();
        this.recyclerView = (RecyclerView) findViewById(R.id.doctor_list_rv);
        this.noCouponTextView = (TextView) findViewById(R.id.noCouponTextView);
        // Hidden at first so it does not appear before the reply arrives; onPostExecute decides
        // its final visibility.
        this.noCouponTextView.setVisibility(View.GONE);
        // Orientation 1 is LinearLayoutManager.VERTICAL, so coupons stack top to bottom in normal,
        // not reversed, order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Binds one row per collected coupon, showing its code and message. The row count is fixed
     * when the adapter is built, so the lists must not shrink while it is attached.
     */
    public class CouponAdapter extends RecyclerView.Adapter {
        public int CW;
        /**
         * Exposed so code that receives the adapter, such as the click listener, can reach the
         * owning activity.
         */
        public final DiscountCouponCodeActivity activity = DiscountCouponCodeActivity.this;

        public class CouponViewHolder extends RecyclerView.ViewHolder {
            public TextView corporateName;
            public TextView description;
            public Button applyButton;

            public CouponViewHolder(View view) {
                super(view);
                this.corporateName = (TextView) view.findViewById(R.id.corprateName);
                this.description = (TextView) view.findViewById(R.id.descriptionTextView);
                this.applyButton = (Button) view.findViewById(R.id.applyButton);
                // Touches are dropped while another window covers the button, so taps through an
                // overlay do not reach Apply.
                this.applyButton.setFilterTouchesWhenObscured(true);
            }
        }

        /**
         * The second argument becomes the item count: the display width read first is overwritten
         * by i, so CW holds the codes.size() passed from onPostExecute.
         */
        public CouponAdapter(Context context, int i) {
            this.CW = context.getResources().getDisplayMetrics().widthPixels;
            this.CW = i;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CouponViewHolder(CommonUtils.inflateView(viewGroup, R.layout.discount_coupons, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            couponViewHolder.corporateName.setText(DiscountCouponCodeActivity.this.codes.get(i));
            couponViewHolder.description.setText(DiscountCouponCodeActivity.this.messages.get(i));
            // Each row gets its own listener holding this adapter and the row position, so a click
            // can be matched to the same index in the parallel lists.
            couponViewHolder.applyButton.setOnClickListener(new CouponSelectClickListener(this, i));
        }

        public int getItemCount() {
            return this.CW;
        }
    }

    public class FetchCouponsTask extends AsyncTask<Void, Void, Object> {
        public Activity activity;
        public JSONObject requestJson;

        public String result = null;
        public String url = "https://portal.example:7744/" + "/api/hospital-app/fetch_organizations_codes/";
        public ProgressDialog progressDialog;

        public FetchCouponsTask(Activity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            // Cancelable, so back dismisses the dialog; the task itself keeps running and
            // onPostExecute still fills the list.
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }

        /**
         * Runs off the main thread. It builds a request holding only corporate_id, read from the
         * stored login values, and returns the reply text that the CommonUtils helpers produce
         * from that request and url.
         */
        public Object doInBackground(Void... voidArr) {
            this.requestJson = new JSONObject();
            try {
                String loginValue = EcardHelper.getLoginValue(DiscountCouponCodeActivity.this, "login", "corporate_id");
                System.out.println("pppiintttt corparateid  " + loginValue);
                this.requestJson.put("corporate_id", loginValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.requestJson, this.activity, this.url), "");
            return this.result;
        }

        public void onPostExecute(Object obj) {
            String str = (String) obj;
            super.onPostExecute(str);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.printConcat("rrresponse 11 ", str, System.out);
            // A null or empty reply gives the No Data toast and no adapter; the check below then
            // shows the no-coupon text if codes is still empty.
            if (str == null || str.equals("")) {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.valueOf(false));
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // When SUCCESS is false, nothing is added and no adapter is set. A missing
                    // SUCCESS key throws JSONException and lands in the catch.
                    if (jSONObject.getBoolean("SUCCESS")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("offer_codes_list");
                        System.out.println("rrresponse 22 " + jSONArray);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject offerObject = jSONArray.getJSONObject(i);
                            // getString throws if a key is missing, so a bad entry stops the loop:
                            // offers before it stay in the lists, but the adapter below is not
                            // built.
                            String code = offerObject.getString("organization_referral_code");
                            String message = offerObject.getString("message_to_user");
                            String discountValue = offerObject.getString("discount_value");
                            System.out.println("aaamoouuut " + discountValue);
                            DiscountCouponCodeActivity.this.codes.add(code);
                            DiscountCouponCodeActivity.this.messages.add(message);
                            DiscountCouponCodeActivity.this.discountValues.add(discountValue);
                        }
                        DiscountCouponCodeActivity discountCouponCodeActivity = DiscountCouponCodeActivity.this;
                        // Built only after the loop, so its item count matches the list sizes; for
                        // example, a reply with two offers gives an adapter with two rows.
                        discountCouponCodeActivity.adapter = discountCouponCodeActivity.new CouponAdapter(discountCouponCodeActivity.activity, discountCouponCodeActivity.codes.size());
                        discountCouponCodeActivity.recyclerView.setAdapter(discountCouponCodeActivity.adapter);
                    }
                } catch (JSONException e2) {
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e2.printStackTrace();
                }
            }
            try {
                // This second dismiss, guarded by isShowing, covers a dialog still visible after
                // the earlier attempt.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                // Runs for every kind of reply, so the empty-state text reflects whatever ended up
                // in codes.
                if (DiscountCouponCodeActivity.this.codes.size() == 0) {
                    DiscountCouponCodeActivity.this.noCouponTextView.setVisibility(View.VISIBLE);
                } else {
                    DiscountCouponCodeActivity.this.noCouponTextView.setVisibility(View.GONE);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        public void onCancelled() {
            super.onCancelled();
        }
    }
}
