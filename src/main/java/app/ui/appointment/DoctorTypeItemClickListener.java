/*
 * Routes the Yes/No answer from DoctorSelectFragment. Row 0 stores "doctor_type", records
 * "do_you_know_doctor" as "Yes" and navigates on at once. Any other row starts SpecialistTypeTask
 * on the thread pool when a network is connected, and shows a no-connection alert otherwise.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class DoctorTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final DoctorSelectFragment fragment;

    public DoctorTypeItemClickListener(DoctorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            CommonMethods.putActivityValue(fragment.getActivity(), "doctor_type", fragment.choices.get(position));
            ((ScreenAppointmentNew) fragment.getActivity()).flowValues.put("do_you_know_doctor", "Yes");

            String val = "false";
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, val);

        } else {
            // The task itself sets "do_you_know_doctor" to "No" and navigates once its response is
            // parsed, so nothing moves on here.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {

                fragment.new SpecialistTypeTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }


            // For rows other than 0, "doctor_type" is stored whether or not the task was started.
            // It is stored on the UI thread before the task can reach onPostExecute.
            CommonMethods.putActivityValue(fragment.getActivity(), "doctor_type", fragment.choices.get(position));

        }
    }
}
