package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

/**
 * Builds a new tooltip on every click. The activity argument is not kept.
 */
public class TooltipClickListener implements View.OnClickListener {
    public final int resId;
    public final String text;
    public TooltipClickListener(TPABaseActivity activity, int resId,String text) {
        this.resId=resId;
        this.text=text;
    }

    @Override
    public void onClick(View view) {
        // Anchored to the tapped view with the Tooltip style. resId and text are fixed when the
        // listener is created.
        c.j.e_2.g_2 tooltipBuilder = new c.j.e_2.g_2(view,R.style.Tooltip);
        tooltipBuilder.b = true;
        tooltipBuilder.a = false;
        tooltipBuilder.g = 20.0F;
        tooltipBuilder.j = 15.0F;
        tooltipBuilder.k = 15.0F;
        tooltipBuilder.c_4 = resId;
        tooltipBuilder.p = text;
        tooltipBuilder.b();
    }
}
