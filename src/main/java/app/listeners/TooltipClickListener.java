/*
 * Shows a modal tooltip anchored to the clicked view. It uses the text given at construction and
 * the Tooltip style, and builds a new TooltipBuilder on every click.
 */
package app.listeners;

import android.view.View;

import app.widget.tooltip.TooltipBuilder;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class TooltipClickListener implements View.OnClickListener {
    public final int resId;
    public final String text;
    public TooltipClickListener(TPABaseActivity activity, int resId,String text) {
        this.resId=resId;
        this.text=text;
    }

    @Override
    public void onClick(View view) {
        TooltipBuilder tooltipBuilder = new TooltipBuilder(view,R.style.Tooltip);
        tooltipBuilder.modal = true;
        tooltipBuilder.text = text;
        tooltipBuilder.show();
    }
}
