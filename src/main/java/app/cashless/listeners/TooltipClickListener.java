package app.cashless.listeners;

import android.graphics.Color;
import android.view.View;

import com.tooltip.Tooltip;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

public class TooltipClickListener implements View.OnClickListener {
    public final NewCashLessSubmission submission;

    public TooltipClickListener(NewCashLessSubmission newCashLessSubmission){
        this.submission = newCashLessSubmission;
    }

    @Override
    public void onClick(View v) {
        // A new instance is built from the tapped view on every click. parseColor throws on a
        // malformed string, so both literals must stay in #RRGGBB form.
        new Tooltip.Builder(v, 0)
                .setText(submission.intentAddress)
                .setBackgroundColor(Color.parseColor("#007071"))
                .setTextColor(Color.parseColor("#F2F6F4"))
                .setGravity(80)
                .setCornerRadius(8.0F)
                .setDismissOnClick(true)
                .show();
    }
}
