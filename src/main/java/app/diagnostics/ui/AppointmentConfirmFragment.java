/*
 * Shows the result of a diagnostic appointment payment, chosen by the shared
 * Constants.paymentStatus. Status 2 shows a green tick and a thank-you message with the amount.
 * Status 5 shows a green tick with pay-at-centre or arrival text. Any other value shows the
 * failure layout. Stored payment flags and the pending amount shape the text, and the
 * "full_registation_complete" value decides the registration prompt. After rendering, the status
 * is set to 1, and listeners are attached to the four buttons.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

public class AppointmentConfirmFragment extends Fragment {
    public View rootView;
    public ImageView statusImage;
    public LinearLayout failureLayout;
    /**
     * Defaults to true, so if the stored reads throw before it is assigned, the failure view still
     * offers the pay-at-centre option.
     */
    public boolean loginFlag = true;
    public LinearLayout successLayout;
    public static final int DEFAULT_STATE = 0;
    public String tag = getClass().getName();
    public TextView notificationTv, contentTv, payAtHospitalTv, payNowTv, proceedButton, laterTv;
    /**
     * These hold raw stored strings that are compared, ignoring case, with "True" or "False"
     * below. They stay null if a read before them throws.
     */
    public String pendingAmount, payAtDiagnosticFlag, payOnlineFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_confirm, container, false);
        // Android discards touches that arrive while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        View view = rootView;
        LayoutInflater.from(getActivity());
        proceedButton = view.findViewById(R.id.bottom_btn_proceed);
        failureLayout = view.findViewById(R.id.payment_failure_ly);
        successLayout = view.findViewById(R.id.payment_success_ly);
        payAtHospitalTv = view.findViewById(R.id.pay_at_hospital);
        payAtHospitalTv.setText("PAY AT DIAGNOSTIC CENTRE");
        payNowTv = view.findViewById(R.id.pay_now_tv);
        contentTv = view.findViewById(R.id.content_tv);
        laterTv = view.findViewById(R.id.later_tv);
        notificationTv = view.findViewById(R.id.notification_tv);
        statusImage = view.findViewById(R.id.payment_status_iv);
        CommonMethods.hideKeyboard(getActivity());
        // The reads share one try block, so a failure stops the reads that follow it and leaves
        // those fields at their defaults (null strings, loginFlag true).
        try {
            payAtDiagnosticFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.payAtHospitalKey);
            payOnlineFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.payOnlineKey);
            pendingAmount = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.remainingAmountKey);
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
            EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.disclaimerStatusKey);
            loginFlag = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.payAtHospitalKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flowValues key ends in a space, so it must match the key written into flowValues
        // character for character.
        String amount = CommonUtils.newBuilderWithString("").append(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("fv_appointment_amount ")).toString();
        if (Constants.paymentStatus == 2) {
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            notificationTv.setText("Thank you for your payment of Rs." + amount + ".");
            successLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
        } else if (Constants.paymentStatus == 5) {
            // Only a value equal to "False", ignoring case, selects the amount text. Null, empty
            // or any other value selects the arrival text.
            if (payAtDiagnosticFlag != null && !payAtDiagnosticFlag.equalsIgnoreCase("") && payAtDiagnosticFlag.equalsIgnoreCase("False"))
                notificationTv.setText("Please pay Rs." + amount + " at the Diagnostic Centre.");
            else
                notificationTv.setText("Please reach the Diagnostic within your scheduled time.");
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            // This block overwrites the text set just above. A "True" online flag shows the stored
            // pendingAmount in place of the appointment amount. Otherwise the same "False" test is
            // repeated, with "Diagnostic Centre" wording.
            if (payOnlineFlag != null && payOnlineFlag.equalsIgnoreCase("True"))
                CommonUtils.appendTwoAndSetText(CommonUtils.newBuilderWithString("Please pay Rs."), pendingAmount, " at the Diagnostic Centre.", notificationTv);
            else {
                if (payAtDiagnosticFlag != null && !payAtDiagnosticFlag.equalsIgnoreCase("") && payAtDiagnosticFlag.equalsIgnoreCase("False")) {
                    notificationTv.setText("Please pay Rs." + amount + " at the Diagnostic Centre.");
                } else {
                    notificationTv.setText("Please reach the Diagnostic Centre within your scheduled time.");
                }
            }
            successLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
        } else {
            // Any status other than 2 or 5, including the reset value 1, lands here. The
            // pay-at-centre option is shown only when loginFlag is true.
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.cancel_red));
            notificationTv.setText("Your payment could not be completed. Please try again");
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
            if (loginFlag)
                payAtHospitalTv.setVisibility(View.VISIBLE);
            else
                payAtHospitalTv.setVisibility(View.GONE);
        }
        // Registration counts as complete only when the stored value parses as true. In that case
        // the prompt is cleared and the later option is hidden.
        if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(getActivity(), "full_registation_complete"))) {
            contentTv.setText("");
            laterTv.setVisibility(View.GONE);
        } else {
            contentTv.setText("To complete registration, we need a few more details. This will help you save time at the hospital");
            laterTv.setVisibility(View.VISIBLE);
        }
        // Because the shared status is reset here, re-creating this view without a new status
        // being set takes the failure branch.
        Constants.paymentStatus = 1;
        payNowTv.setOnClickListener(new NetworkCheckClickListener(this));
        payAtHospitalTv.setOnClickListener(new ConnectionRetryClickListener(this));
        proceedButton.setOnClickListener(new RegistrationClickListener(this));
        // GoHomeClickListener returns to the home screen in a cleared task and finishes this
        // activity.
        laterTv.setOnClickListener(new GoHomeClickListener(this));
        return rootView;
    }
}
