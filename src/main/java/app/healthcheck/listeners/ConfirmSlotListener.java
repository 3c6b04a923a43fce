/*
 * Checks the slot screen's time, address and pincode in a fixed order, and when all pass, returns
 * the chosen date, time, address and pincode to the calling activity in a result Intent, then
 * closes the screen. Each failed check shows one toast and leaves the screen open, so only the
 * first failing check is reported.
 */
package app.healthcheck.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

public class ConfirmSlotListener implements View.OnClickListener {
    public final AppointmentSlot slot;

    public ConfirmSlotListener(AppointmentSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        // highlightIndex must lie in 0 to 149. SlotSelectionListener sets it to 222 whenever the
        // date changes, so after each date pick a time must be tapped again before this check
        // passes.
        if (slot.highlightIndex >= 0 && slot.highlightIndex < 150) {
            // The address needs more than 25 characters, so exactly 25 is rejected.
            if (CommonUtils.textLength(slot.homeAddressEdit) > 25) {
                if (CommonUtils.textLength(slot.pinCodeEdit) == 6) {
                    // Six characters are not enough on their own: the text must also equal
                    // slot.pincode, compared without regard to case.
                    if (slot.pincode.equalsIgnoreCase(slot.pinCodeEdit.getText().toString())) {
                        Intent intent = new Intent();
                        intent.putExtra("slot_date", slot.slotDate);
                        intent.putExtra("slot_time", slot.selectedTime);
                        intent.putExtra("home_address", slot.homeAddressEdit.getText().toString());
                        intent.putExtra("at_home_pin_code", slot.pinCodeEdit.getText().toString());
                        System.out.println("tttimess  " + slot.slotDate + " tt " + slot.selectedTime + " add " + slot.homeAddressEdit.getText().toString());
                        // setResult must run before finish so the caller receives RESULT_OK with
                        // these extras.
                        slot.setResult(Activity.RESULT_OK, intent);
                        slot.finish();
                    } else {
                        Toast.makeText(slot.activity,
                                "Pincode entered in address box does not match with selected pincode",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(slot.activity,
                            "Please enter valid pincode",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(slot.activity,
                        "Please Enter Full Address",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(slot.activity,
                    "Please Select Time",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
