/*
 * Focus listener attached to the pincode field. The constructor accepts the fragment but keeps no
 * reference to it.
 */
package app.patient.basicinfo;

import android.view.View;

public class PincodeFocusListener implements View.OnFocusChangeListener
{
    public PincodeFocusListener(ResidentialAddressFragment fragment)
    {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Pincode has no focus handling.
    }
}
