/*
 * Shows the result screen at the end of the appointment booking flow. It reads payment flags and
 * amounts saved at login, the appointment date and slot held in the hosting ScreenAppointmentNew's
 * flowValues, and the global Constants.paymentStatus. From these it picks an icon, a message and
 * which of the success or failure layouts to show. An amount of "0.0" leads to a plain
 * confirmation. Otherwise status 2 means paid online, 5 means pay at hospital, and anything else
 * is shown as a failed payment, after which the status is reset to 1. The four click listeners
 * receive this fragment and read its views and fields.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Calendar;

/**
 * The fragment which shows confirmation details for the
 * appointment that was booked.
 */
public class AppointmentConfirmFragment extends Fragment {

	public View rootView;
	public String className = getClass().getName();

	public TextView proceedButton;
	public LinearLayout failureLayout, successLayout;
	public TextView payAtHospitalView, payNowView, contentView, laterView;
	public final static int defaultStatus = 0;
	public String payAtHospitalFlag;
	public String payOnlineFlag;
	public String hospitalAmount;
	public String appointmentAmount;
	/**
	 * Defaults to true, so if reading prefs throws before it is set, the pay-at-hospital retry
	 * stays visible on the failure screen.
	 */
	public boolean registrationComplete = true;
	public TextView notificationView;
	public ImageView statusIcon;

	/**
	 * These start empty and stay empty if the flow has no date or slot; they keep the raw flow
	 * strings when reformatting yields nothing valid.
	 */
	public String appointmentDate = "";
	public String appointmentTime = "";

	public AppointmentConfirmFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_appointment_confirm, container, false);
		// Drops touches that arrive while another window covers this view.
		rootView.setFilterTouchesWhenObscured(true);

		LayoutInflater inf = LayoutInflater.from(getActivity());

		proceedButton = (TextView) rootView.findViewById(R.id.bottom_btn_proceed);
		failureLayout = (LinearLayout) rootView.findViewById(R.id.payment_failure_ly);
		successLayout = (LinearLayout) rootView.findViewById(R.id.payment_success_ly);
		payAtHospitalView = (TextView) rootView.findViewById(R.id.pay_at_hospital);
		if (Constants.isDiagnosticCentre)
			payAtHospitalView.setText("PAY AT DIAGNOSTIC CENTRE");
		payNowView = (TextView) rootView.findViewById(R.id.pay_now_tv);
		contentView = (TextView) rootView.findViewById(R.id.content_tv);
		laterView = (TextView) rootView.findViewById(R.id.later_tv);
		notificationView = (TextView) rootView.findViewById(R.id.notification_tv);
		statusIcon = (ImageView) rootView.findViewById(R.id.payment_status_iv);

		CommonMethods.hideKeyboard(getActivity());

		// One try guards every read below, so the first exception skips the rest and leaves later
		// fields at their defaults (flags and amounts null, date and time empty).
		try
		{
			payAtHospitalFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.payAtHospitalKey);
			payOnlineFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.payOnlineKey);
			hospitalAmount = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.hospitalAmountKey);
			ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
			appointmentAmount =  CommonMethods.getActivityValue(getActivity(), "fv_appointment_amount ");
			EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.disclaimerStatusKey);
			registrationComplete = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.registrationCompleteKey);
			// The date arrives as yyyy-MM-dd; parseDateMillis returns its epoch millis as a
			// string, which is parsed back to a long and formatted with Constants.dateFormat.
			if(CommonMethods.isValidString(((ScreenAppointmentNew)getActivity()).flowValues.get("appointment_date"))){
				appointmentDate = ((ScreenAppointmentNew)getActivity()).flowValues.get("appointment_date");
				Calendar calendarDate = Calendar.getInstance();
				String strDate = CommonMethods.parseDateMillis("yyyy-MM-dd",appointmentDate);
				if(CommonMethods.isValidString(strDate)){
					calendarDate.setTimeInMillis(Long.parseLong(strDate));
					appointmentDate = CommonMethods.formatMillis(Constants.dateFormat, calendarDate.getTimeInMillis());
				}

			}
			// The slot gets the same round trip, parsed as HH:mm:ss and formatted with
			// Constants.timeFormat.
			if(CommonMethods.isValidString(((ScreenAppointmentNew)getActivity()).flowValues.get("appointment_slots"))){
				appointmentTime = ((ScreenAppointmentNew)getActivity()).flowValues.get("appointment_slots");
				Calendar calendarTimer = Calendar.getInstance();
				String strTimer = CommonMethods.parseDateMillis("HH:mm:ss",appointmentTime);
				if(CommonMethods.isValidString(strTimer)){
					calendarTimer.setTimeInMillis(Long.parseLong(strTimer));
					appointmentTime = CommonMethods.formatMillis(Constants.timeFormat, calendarTimer.getTimeInMillis());
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// This is the amount shown in payment messages, read straight from flowValues under the
		// key with its trailing space; a missing entry is appended as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append(((ScreenAppointmentNew)getActivity()).flowValues.get("fv_appointment_amount "));
		String paymenteAmount = sb.toString();
		// Only the exact string "0.0" (compared ignoring case) counts as nothing to pay, so "0" or
		// "0.00" go to the switch. This branch skips the switch, the registration prompt and the
		// status reset.
		if(appointmentAmount!=null && appointmentAmount.equalsIgnoreCase("0.0")){
			statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
			StringBuilder text = CommonUtils.newBuilderWithString("Your appointment with ")
					.append(CommonMethods.getActivityValue(getActivity(),"doctor_name")).append(" on ").append(appointmentDate).append(" at ");
			CommonUtils.appendTwoAndSetText(text, appointmentTime, " is confirmed.\nPlease reach the hospital 10 minutes before your scheduled time", notificationView);
		}else {
			// Constants.paymentStatus is global state set by other steps of the flow;
			// ProceedClickListener sets it to 5.
			switch (Constants.paymentStatus) {
				//When payment is successful
				case 2:
				statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));

				String notificaiton = "Thank you for your payment of Rs.";
				notificationView.setText(notificaiton+paymenteAmount+".");
				successLayout.setVisibility(View.VISIBLE);
				failureLayout.setVisibility(View.GONE);
				break;

				//When payment is to be made at the hospital
				case 5:
				if (payAtHospitalFlag != null && !payAtHospitalFlag.equalsIgnoreCase("") && payAtHospitalFlag.equalsIgnoreCase("False")) {
					String s1 = "Please pay Rs.";
					notificationView.setText(s1+paymenteAmount+" at the hospital.");
				} else {
					if(appointmentAmount!=null && appointmentAmount.equalsIgnoreCase("0.0")){
						statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
						StringBuilder text = CommonUtils.newBuilderWithString("Your appointment with ")
								.append(CommonMethods.getActivityValue(getActivity(),"doctor_name")).append(" on ").append(appointmentDate).append(" at ");
						CommonUtils.appendTwoAndSetText(text, appointmentTime, " is confirmed.\nPlease reach the hospital 10 minutes before your scheduled time", notificationView);
					}else {
						notificationView.setText("Please reach the hospital 10 mins before your scheduled time.");
					}
				}
				// This chain writes notificationView last, so its choice is the text shown. If
				// online payment is enabled, hospitalAmount is shown as payable at the hospital.
				// Otherwise a payAtHospitalFlag of "False" shows the flow amount. Failing both,
				// the zero-amount confirmation or the generic reminder is used.
				statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
				if (payOnlineFlag != null && payOnlineFlag.equalsIgnoreCase("True")) {
					StringBuilder text = CommonUtils.newBuilderWithString("Please pay Rs.");
					CommonUtils.appendTwoAndSetText(text, hospitalAmount, " at the hospital.", notificationView);
				}else if (payAtHospitalFlag != null && !payAtHospitalFlag.equalsIgnoreCase("") && payAtHospitalFlag.equalsIgnoreCase("False")) {
					String s1 = "Please pay Rs.";
					notificationView.setText(s1+paymenteAmount+" at the hospital.");
				} else {
					if(appointmentAmount!=null && appointmentAmount.equalsIgnoreCase("0.0")){
						statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
						StringBuilder text = CommonUtils.newBuilderWithString("Your appointment with ")
								.append(CommonMethods.getActivityValue(getActivity(),"doctor_name")).append(" on ").append(appointmentDate).append(" at ");
						CommonUtils.appendTwoAndSetText(text, appointmentTime, " is confirmed.\nPlease reach the hospital 10 minutes before your scheduled time", notificationView);
					}else {
						notificationView.setText("Please reach the hospital 10 mins before your scheduled time.");
					}
				}

				successLayout.setVisibility(View.VISIBLE);
				failureLayout.setVisibility(View.GONE);

				break;

				//When payment failed
				default:
				// Any status other than 2 or 5, including the reset value 1, is shown as a failed
				// payment with retry options.
				statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.cancel_red));

				String notification1 = "Your payment could not be completed. Please try again";
				notificationView.setText(notification1);
				successLayout.setVisibility(View.GONE);
				failureLayout.setVisibility(View.VISIBLE);
				// The pay-at-hospital retry is offered only when the login prefs mark registration
				// as complete.
				if(registrationComplete)
				{
					payAtHospitalView.setVisibility(View.VISIBLE);
				}
				else
				{
					payAtHospitalView.setVisibility(View.GONE);
				}
			}

			// full_registation_complete is parsed as a boolean string. When it is false, the
			// prompt and laterView appear, and laterView goes home through HomeClickListener.
			if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(getActivity(), "full_registation_complete"))) {
				contentView.setText("");
				laterView.setVisibility(View.GONE);
			} else {
				String enhanced_rate = "To complete registration, we need a few more details. This will help you save time at the hospital";
				contentView.setText(enhanced_rate);
				laterView.setVisibility(View.VISIBLE);
			}

			// Reset so that a later visit without a fresh status shows the failure branch.
			Constants.paymentStatus = 1;
		}

		// Listeners are attached on every path, including the zero-amount one.
		payNowView.setOnClickListener(new RetryOptionOneClickListener(this));
		payAtHospitalView.setOnClickListener(new RetryOptionTwoClickListener(this));
		proceedButton.setOnClickListener(new ProceedClickListener(this));
		laterView.setOnClickListener(new HomeClickListener(this));
		return rootView;
	}
}
