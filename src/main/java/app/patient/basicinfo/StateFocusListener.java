/*
 * Reacts to focus changes on the state field of a ResidentialAddressFragment, which attaches it in
 * onViewCreated. Only a gain of focus enters the branch, and a loss of focus is ignored.
 */
package app.patient.basicinfo;

import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class StateFocusListener implements View.OnFocusChangeListener
{
    public final ResidentialAddressFragment fragment;

    public StateFocusListener(ResidentialAddressFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            fragment.getActivity();
            int state = Build.VERSION.SDK_INT;
        }
    }
}
