package app.patient.basicinfo;

import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Focus listener held by a BasicInfoFragment. It reads the activity and Build.VERSION.SDK_INT
 * only when focus is gained.
 */
public class OtherFocusListener implements View.OnFocusChangeListener {
     public final BasicInfoFragment owner;

     public OtherFocusListener(BasicInfoFragment obj) {
        this.owner = obj;
     }

     @Override
     public void onFocusChange(View view, boolean hasFocus) {
          if (hasFocus) {
               this.owner.getActivity();
               int currentapiVersion = Build.VERSION.SDK_INT;
          }
     }
}
