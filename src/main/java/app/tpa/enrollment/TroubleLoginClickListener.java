/*
 * Shows a title-less support dialog, inflated from its own layout, when the trouble-logging-in
 * text is tapped; the back key closes it.
 */
package app.tpa.enrollment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.peltezo.vidalhealth.R;

public class TroubleLoginClickListener implements View.OnClickListener {

    public final PolicyNumberFragment fragment;

    public TroubleLoginClickListener(PolicyNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        // The no-title feature has to be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.support_screen_tpa);
        dialog.setCancelable(true);
        dialog.show();
    }
}
