/*
 * Stores the tapped doctor and slot in the activity's values and then branches on the fragment's
 * integratedFlag. A flag of "1" advances the flow directly. Any other value, including null or
 * empty, opens SpecialistFragment.BookingStatusDialog with the session, the doctor details, and
 * the slot date and time.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Slot;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

/**
 * On-click listener for slots, stores the chosen slot and either goes to the next step or shows the booking dialog
 *
 */
public class SlotClickListener implements View.OnClickListener {
    public final SlotSession session;
    public final Slot slot;
    public final AppointmentSlotFragment fragment;
    public final String slotTime;

    public SlotClickListener(AppointmentSlotFragment fragment, SlotSession session, Slot slot, String slotTime) {
        this.fragment = fragment;
        this.session = session;
        this.slot = slot;
        this.slotTime = slotTime;
    }

    @Override
    public void onClick(View v) {
        // The doctor fields come from the fragment's doctorDetails, not from the slot, so
        // doctorDetails has to be set before any slot can be tapped.
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_slug", fragment.doctorDetails.specialist_slug);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_name", fragment.doctorDetails.specialist_name);
        CommonMethods.putActivityValue(fragment.getActivity(), "specialist_type_slug", session.specialist_type_slug);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_image", fragment.doctorDetails.specialist_photo);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_qualification", fragment.doctorDetails.specialist_qualifications);

        String appointmentDate = slot.slot_date;
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_date", slot.slot_date);
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_speciality_type", fragment.doctorDetails.specialist_type);
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_slots", slotTime);
        // The null and empty checks only guard the comparison. The case-insensitive test for "1"
        // alone decides the branch.
        if (fragment.integratedFlag != null && !fragment.integratedFlag.equalsIgnoreCase("") &&
                fragment.integratedFlag.equalsIgnoreCase("1")) {
            // This value is written through the static ScreenDiagnosticsActivity.instance, not
            // through the fragment's activity.
            CommonMethods.putActivityValue(ScreenDiagnosticsActivity.instance, "go_to_doc_profile", "false");

            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
            // The branch and specialist-type slugs are written only on this path, and only after
            // goToNextStep has been called.
            CommonMethods.putActivityValue(fragment.getActivity(), "hospital_branch_slug", session.hospital_branch_slug);
            CommonMethods.putActivityValue(fragment.getActivity(), "specialist_type_slug", session.specialist_type_slug);
        } else {
            (new SpecialistFragment.BookingStatusDialog(fragment.getActivity(), fragment, session, fragment.doctorDetails, slot.slot_date, slotTime)).show();
        }
    }
}
