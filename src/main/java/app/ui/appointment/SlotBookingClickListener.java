/*
 * Books a chosen slot. On click it copies the specialist's details, the slot date and the slots
 * text into the activity's stored values. It then either continues the flow directly or opens a
 * booking dialog. One listener is built per slot, holding the fragment, session, slot and slots
 * text it needs.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Slot;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class SlotBookingClickListener implements View.OnClickListener {

    public final Slot slot;
    public final SlotSession session;
    public final String slotsText;
    public final AppointmentSlotFragment fragment;

    public SlotBookingClickListener(AppointmentSlotFragment fragment,
                             SlotSession session, Slot slot, String slotsText) {
        this.fragment = fragment;
        this.session = session;
        this.slot = slot;
        this.slotsText = slotsText;
    }

    @Override
    public void onClick(View v) {

        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_slug", fragment.specialistDetails.specialist_slug);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_name", fragment.specialistDetails.specialist_name);
        CommonMethods.putActivityValue(fragment.getActivity(), "specialist_type_slug", session.specialist_type_slug);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_image", fragment.specialistDetails.specialist_photo);
        CommonMethods.putActivityValue(fragment.getActivity(), "doctor_qualification", fragment.specialistDetails.specialist_qualifications);
        String appointment_date = slot.slot_date;
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_date", slot.slot_date);
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_speciality_type", fragment.specialistDetails.specialist_type);
        CommonMethods.putActivityValue(fragment.getActivity(), "appointment_slots", slotsText);

        // Only an isIntegrated value of "1" takes the direct path; a null, empty or any other
        // value opens the dialog instead.
        if (fragment.isIntegrated != null && !fragment.isIntegrated.equalsIgnoreCase("")
                && fragment.isIntegrated.equalsIgnoreCase("1")) {
            CommonMethods.putActivityValue(ScreenAppointmentNew.instance, "go_to_doc_profile", "false");
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
            System.out.println("hhoossss tt  " + session.hospital_branch_slug);
            CommonMethods.putActivityValue(fragment.getActivity(),
                    "hospital_branch_slug", session.hospital_branch_slug);
            CommonMethods.putActivityValue(fragment.getActivity(), "specialist_type_slug", session.specialist_type_slug);

        } else {
            System.out.println("hhoossss tt22  " + session.hospital_branch_slug);

            // The dialog receives the session, the specialist details, the slot date and the slots
            // text, so the booking continues from there instead of navigating here.
            new DoctorSlotsFragment.BookingStatusDialog(fragment.getActivity(),
                    fragment, session, fragment.specialistDetails, slot.slot_date, slotsText
            ).show();
        }
    }
}
