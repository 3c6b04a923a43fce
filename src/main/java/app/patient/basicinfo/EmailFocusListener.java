/*
 * Focus-change listener for the emergency contact email field. Its callback takes no action on
 * focus changes.
 */
package app.patient.basicinfo;

import android.view.View;

public class EmailFocusListener implements View.OnFocusChangeListener {
     public EmailFocusListener(EmergencyContactFragment h) {
     }

     @Override
     public void onFocusChange(View view, boolean hasFocus) {
     }
}
