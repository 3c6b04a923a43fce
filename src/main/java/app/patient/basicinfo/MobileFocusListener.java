package app.patient.basicinfo;

import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Focus listener for the mobile field. It reads the activity and Build.VERSION.SDK_INT only
 * when focus is gained.
 */
public class MobileFocusListener implements View.OnFocusChangeListener {
     public final EmergencyContactFragment fragment;

     public MobileFocusListener(EmergencyContactFragment h) {
        this.fragment = h;
     }

     @Override
     public void onFocusChange(View view, boolean hasFocus) {
          if (hasFocus) {
               this.fragment.getActivity();
               int currentapiVersion = Build.VERSION.SDK_INT;
          }
     }
}
