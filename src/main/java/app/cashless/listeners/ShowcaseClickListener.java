package app.cashless.listeners;

import android.graphics.Color;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import com.tooltip.Tooltip;

public class ShowcaseClickListener implements View.OnClickListener {

    public final NewCashLessSubmissionIPD activity;

    public ShowcaseClickListener(NewCashLessSubmissionIPD newCashLessSubmissionIPD){
        this.activity = newCashLessSubmissionIPD;
    }

    /**
     * Builds a new tooltip on every click, anchored on the clicked view. It takes hospitalAddress3 and
     * fixed colours and sizes, then shows it.
     */
    @Override
    public void onClick(View v) {
        new Tooltip.Builder(v, 0)
                .setText(activity.hospitalAddress3)
                .setBackgroundColor(Color.parseColor("#007071"))
                .setTextColor(Color.parseColor("#F2F6F4"))
                .setGravity(80)
                .setCornerRadius(8.0F)
                .setDismissOnClick(true)
                .show();
    }
}
