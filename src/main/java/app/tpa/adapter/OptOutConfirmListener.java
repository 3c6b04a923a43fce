/*
 * Runs when the user confirms an opt-out. It builds the request parameters on the adapter, then
 * starts DeleteMemberTask if a network is connected or shows a no-connection dialog, and closes
 * the confirmation dialog in either case.
 */
package app.tpa.adapter;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.HashMap;

import app.claims.upload.EcardHelper;

public class OptOutConfirmListener implements View.OnClickListener {
    public final OptOutClickListener optOutClick;
    public final Dialog dialog;

    public OptOutConfirmListener(OptOutClickListener optOutClickListener, Dialog dialog) {
        this.optOutClick = optOutClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new map replaces the adapter's previous parameters on each confirmation.
        optOutClick.adapter.optOutParams = new HashMap<>();
        optOutClick.adapter.optOutParams.put("ocoflag","MEM");
        optOutClick.adapter.optOutParams.put("ocoMemSeq",optOutClick.member.getMemberSeqID());
        // The policy sequence id comes from the polseqid login value, which EnrollIdSpinnerAdapter
        // writes from the last enrollment row drawn outside the dropdown.
        optOutClick.adapter.optOutParams.put("ocopolicySeqId", EcardHelper.getLoginValue(optOutClick.adapter.activity, "login", "polseqid"));


        if (CommonMethods.isNetworkConnected(optOutClick.adapter.activity)) {
            // The outer-instance form is needed because DeleteMemberTask is an inner class of the
            // adapter.
            optOutClick.adapter.new DeleteMemberTask(optOutClick.adapter.activity,
                    "https://api.example/mobilerest/mobileapp/deleteEnrollService", optOutClick.adapter.optOutParams, optOutClick.position).execute();
        } else {
            EcardHelper.showOkDialog(optOutClick.adapter.activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        dialog.dismiss();
    }
}
