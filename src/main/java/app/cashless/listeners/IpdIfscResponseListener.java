/*
 * Handles a successful IFSC lookup for the IPD submission screen by filling the bank name and
 * branch fields from the returned JSON. Any exception while doing so is printed, logged through
 * CommonUtils, and reported with an "Invalid IFSC Code" toast.
 */
package app.cashless.listeners;

import android.widget.Toast;

import app.text.CommonUtils;

import com.android.volley.Response;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import java.io.PrintStream;

import org.json.JSONObject;

public class IpdIfscResponseListener implements Response.Listener {
        public final NewCashLessSubmissionIPD activity;
        public IpdIfscResponseListener(NewCashLessSubmissionIPD activity){
            this.activity=activity;
        }
        @Override
        public void onResponse(Object response) {
            // The cast assumes the request returns a JSONObject; any other type throws
            // ClassCastException here, outside the try block.
            JSONObject jsonObject = (JSONObject) response;
            try {
                if (jsonObject.equals("Not Found")) {
                    Toast.makeText(activity.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
                } else { // Get the mappings from json object
                    // optString returns an empty string for a missing key, so absent fields leave
                    // the edits blank instead of throwing. Only the bank and branch values are
                    // used, and the branch name goes into the address field.
                    String state = jsonObject.optString("STATE");
                    String bank = jsonObject.optString("BANK");
                    String branch = jsonObject.optString("BRANCH");
                    String address = jsonObject.optString("ADDRESS");
                    String contact = jsonObject.optString("CONTACT");
                    String micr = jsonObject.optString("MICRCODE");
                    String city = jsonObject.optString("CITY");
                    activity.bankNameEditText.setText(bank);
                    activity.branchAddressEditText.setText(branch);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PrintStream out = System.out;
                CommonUtils.logExceptionMessage(e, CommonUtils.newBuilderWithString("cccooo 44"), out);
                Toast.makeText(activity.activity, "Invalid IFSC Code", Toast.LENGTH_SHORT).show();
            }
        }
    }
