package app.patient.basicinfo;

import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Focus listener for the relationship field. It acts only when the field gains focus; losing focus
 * does nothing.
 */
public class RelationshipFocusListener implements View.OnFocusChangeListener {
     public final EmergencyContactFragment fragment;

     public RelationshipFocusListener(EmergencyContactFragment h) {
        this.fragment = h;
     }

     @Override
     public void onFocusChange(View view, boolean hasFocus) {
          // On gaining focus it reads the host activity and Build.VERSION.SDK_INT, and changes
          // no state.
          if (hasFocus) {
               this.fragment.getActivity();
               int currentapiVersion = Build.VERSION.SDK_INT;
          }
     }
}
