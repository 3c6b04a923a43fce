/*
 * Binds RDischargeResult records into discharge rows showing member name, preauth number, probable
 * discharge date and the doctor-advised date and time, and wires each row's views to listener
 * classes. Static helpers open date and time pickers whose listeners write back into a row's
 * fields. Others turn a submit response JSON into a success alert or an error dialog, and reformat
 * timestamp strings to 12-hour time. The adapter's activity field is the window for every dialog,
 * and dischargeList, read by position, is the only data source.
 */
package app.cashless.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.RDischargeResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DischargeAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount returns this list's size, so it has to be non-null by the time the RecyclerView
     * asks for a count.
     */
    public ArrayList<RDischargeResult> dischargeList;
    public Activity activity;
    public Context context;
    public String remarks;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;


    /**
     * Only activity, dischargeList and remarks are kept. context is set to null and the other
     * arguments are not stored, so dialogs and pickers use activity.
     */
    public DischargeAdapter(Context context, Activity activity, androidx.fragment.app.FragmentManager fm, int navDrawerStatus, ArrayList<RDischargeResult> rdischargeResults, String renew, String sugarLogDetail, String remarks) {
        this.activity = activity;
        this.context = null;
        this.dischargeList = rdischargeResults;
        this.remarks = remarks;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateView(parent, R.layout.rdischarge_adapter_lay, parent, false);
        return new DischargeViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DischargeViewHolder holder = (DischargeViewHolder) viewHolder;
        // Each shown value starts empty. If the try fails partway, the values read before the
        // failure are bound and the rest appear blank.
        String doctorAdviceTime = "";
        String patientName = "";
        String preatuh_no = "";
        String admDate = "";
        String probableDate = "" ;

        try {
            patientName = dischargeList.get(position).getMemberName();
            preatuh_no = dischargeList.get(position).getPreauthNo();
            dischargeList.get(position).getPreauthSeqID();
            admDate = dischargeList.get(position).getDoctorAdviceDOD();

            probableDate = dischargeList.get(position).getProbableDOD();
            // A value that EcardHelper.isValidDate rejects is passed through formatDateString, and
            // one it accepts is shown unchanged. The same rule is applied to the probable date
            // below.
            if (!EcardHelper.isValidDate(admDate)) {
                admDate = EcardHelper.formatDateString(admDate);
            }
            if (!EcardHelper.isValidDate(probableDate)) {
                probableDate = EcardHelper.formatDateString(probableDate);
            }

            // The time comes from the raw probable DOD string, not from the doctor-advised value.
            // formatTime returns an empty string when that string does not fit its pattern.
            if (!EcardHelper.isValidDate(dischargeList.get(position).getProbableDOD())) {
                doctorAdviceTime = formatTime(dischargeList.get(position).getProbableDOD());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set on every bind, so a recycled holder always shows this position's values.
        holder.patientName.setText(patientName);
        holder.preauthNo.setText(preatuh_no);
        holder.probableDischargeDate.setText(probableDate);
        holder.doctorAdviceDate.setText(admDate);
        holder.doctorAdviceTime.setText(doctorAdviceTime);

        // Fresh listeners, each given the adapter and this holder, are attached on every bind and
        // replace whatever a recycled holder carried.
        holder.doctorAdviceDate.setOnClickListener(new ClaimItemClickListener(this, holder));

        holder.dateLayout.setOnClickListener(new FieldSelectListener(this, holder));

        holder.doctorAdviceTime.setOnClickListener(new ItemActionListener(this, holder));

        holder.timeLayout.setOnClickListener(new TimePickerClickListener(this, holder));

        holder.submitButton.setOnClickListener(new DischargeDateSubmitListener(this, holder));

    }

    /**
     * Opens on today's date with the current moment as the minimum, so earlier days cannot be
     * picked. DateSetListener writes the choice into dateField.
     */
    public static void showDatePicker(DischargeAdapter dischargeAdapter, EditTextLatoRegular dateField) {

        //To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(dischargeAdapter.activity, new DateSetListener(dischargeAdapter, dateField), mYear, mMonth, mDay);

        //get current date and assign it as min date
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();

    }
    /**
     * Opens a 24-hour TimePickerDialog at the current hour and minute. TimeSetListener writes the
     * choice into timeField as 12-hour text.
     */
    public static void showTimePicker(DischargeAdapter dischargeAdapter, EditTextLatoRegular timeField) {

        //To show current time in the timepicker
        final Calendar c = Calendar.getInstance();

        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);


        TimePickerDialog timePickerDialog =  new TimePickerDialog(dischargeAdapter.activity,new TimeSetListener(dischargeAdapter, timeField), mHour, mMinute, true);

        timePickerDialog.show();

    }

    /**
     * A null or empty response does nothing. Otherwise "status" is compared with "SUCCESS"
     * ignoring case. A match shows a non-cancelable success alert, and any other status shows
     * StatusMessage in an OK dialog. A missing key raises JSONException, which is only printed, so
     * no dialog appears.
     */
    public static void handleSubmitResponse(DischargeAdapter dischargeAdapter, String response) {

        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");

                if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("SUCCESS")) {
                    dischargeAdapter.showAlert(dischargeAdapter.activity, "", "Submitted Successfully");
                }else {

                    String statusDescription = jsonObject.getString("StatusMessage");
                    EcardHelper.showOkDialog(dischargeAdapter.activity, "Alert", statusDescription);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss.S" string and returns only its time as "hh:mm a" using the
     * default locale. A time part of 14:05:00.0 gives "02:05 PM" in an English locale. On
     * ParseException it returns an empty string.
     */
    public static String formatTime(String inputDateTime) {
        String newtimeF = "";
        System.out.println("date timee newwww :" + inputDateTime);
        try {
            // Parse the input string into a Date object
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
            Date date = inputFormat.parse(inputDateTime);

            // Format the Date object to extract the date and time components
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The date part is only logged; the method returns the time alone.
            String dateStr = dateFormat.format(date);

            DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            newtimeF = timeFormat.format(date);
            System.out.println("Date new:" + dateStr);
            System.out.println("Time new :" + newtimeF);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date timee newwww :" + newtimeF);
        }
        return newtimeF;
    }


    /**
     * Builds a non-cancelable dialog whose single "Ok" button just dismisses it.
     */
    public void showAlert(Activity activity, String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        try {
            dialog.setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two-argument setButton assigns the positive button, which is why BUTTON_POSITIVE is
        // looked up for colouring below.
        dialog.setButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        dialog.show();
        // Coloured after show because AlertDialog.getButton yields the button only once the dialog
        // has been created.
        CommonUtils.setButtonTextColor(activity, R.color.green_600, dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Override
    public int getItemCount() {
        return this.dischargeList.size();
    }

    /**
     * Holds a row's views, looked up once from rdischarge_adapter_lay. The doctor-advised date and
     * time are edit texts that the pickers fill, while dateLayout and timeLayout are the
     * surrounding layouts that onBindViewHolder also wires.
     */
    public class DischargeViewHolder extends RecyclerView.ViewHolder {

        public RobotoMedium patientName;
        public RobotoMedium preauthNo;
        public RobotoMedium probableDischargeDate;
        public EditTextLatoRegular doctorAdviceDate;
        public EditTextLatoRegular doctorAdviceTime;
        public LatoRegularText submitButton;
        public LinearLayout dateLayout;

        public LinearLayout timeLayout;

        public DischargeViewHolder(View itemView) {
            super(itemView);
            patientName = itemView.findViewById(R.id.rm_patient_name);
            preauthNo = itemView.findViewById(R.id.preatuh_no);
            probableDischargeDate = itemView.findViewById(R.id.probable_discharge_date);
            doctorAdviceDate = itemView.findViewById(R.id.dr_advised_discharge_date);
            doctorAdviceTime = itemView.findViewById(R.id.dr_advised_discharge_time);
            submitButton = itemView.findViewById(R.id.submit_Button);
            dateLayout = itemView.findViewById(R.id.dr_advised_discharge_date_lay);
            timeLayout = itemView.findViewById(R.id.dr_advised_discharge_time_lay);

        }
    }
}
