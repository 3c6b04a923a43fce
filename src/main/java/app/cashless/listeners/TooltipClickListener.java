/*
 * Shows a tooltip anchored below the tapped view, with the screen's intentAddress as its text,
 * rounded corners and fixed colours, and closes it when tapped. Each click builds a new tooltip,
 * and the text is read at click time, so a changed intentAddress appears on the next tap.
 */
package app.cashless.listeners;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.widget.tooltip.TooltipBuilder;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class TooltipClickListener implements View.OnClickListener {
    public final NewCashLessSubmission submission;

    public TooltipClickListener(NewCashLessSubmission newCashLessSubmission){
        this.submission = newCashLessSubmission;
    }

    @Override
    public void onClick(View v) {
        TooltipBuilder gTooltip = new TooltipBuilder(v, 0);
        gTooltip.text = submission.intentAddress;
        gTooltip.arrowColor(Color.parseColor("#007071"));
        gTooltip.backgroundColor = Color.parseColor("#F2F6F4");
        gTooltip.gravity = Gravity.BOTTOM;
        gTooltip.cornerRadius = 8.0F;
        gTooltip.dismissOnClick = true;
        gTooltip.show();
    }
}
