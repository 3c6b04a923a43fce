/*
 * Handles taps on a contact's call icon. It stores the contact's number on the activity, then
 * either dials it, asks for the CALL_PHONE permission, or shows an alert when the contact has no
 * number.
 */
package app.tpa.adapter;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.claims.upload.EcardHelper;
import ui.callbacks.ActionCallbackMarker;
import com.peltezo.vidalhealth.TPA.Activities.EmergencyContactActivity;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

public class EmergencyCallClickListener implements View.OnClickListener {
        public final ActionCallbackMarker handler;
        public final EmergencyContactModel contact;

        public EmergencyCallClickListener(EmergencyContactAdapter.EmergencyContactViewHolder holder, ActionCallbackMarker handler, EmergencyContactModel model) {
            this.handler = handler;
            this.contact = model;
        }

        @Override
        public void onClick(View v) {
            // handler must be an EmergencyContactActivity; any other ActionCallbackMarker makes
            // this cast throw ClassCastException.
            EmergencyContactActivity activity = (EmergencyContactActivity) handler;
            // This is set before the null check, so a contact without a number leaves null in the
            // activity's field.
            activity.phoneNumber = contact.getNumber();
            String number = contact.getNumber();
            if (number != null) {
                // Runtime permissions exist from API 23 (M); below that level dialNumber is called
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // ask for the call permission before dialing
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                        // The request is asynchronous and this click does not dial; 127 is the
                        // request code that the activity's permission-result callback receives.
                        activity.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 127);
                    } else {
                        activity.dialNumber(number);
                    }
                } else {
                    activity.dialNumber(number);
                }
            } else {
                EcardHelper.showAlert(activity, "Alert", "Phone number is not available to this hospital");
            }
        }
    }
