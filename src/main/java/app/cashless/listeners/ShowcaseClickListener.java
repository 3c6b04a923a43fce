package app.cashless.listeners;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;

import app.widget.tooltip.TooltipBuilder;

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
        TooltipBuilder showcaseBuilder = new TooltipBuilder(v, 0);
        showcaseBuilder.text = activity.hospitalAddress3;
        showcaseBuilder.arrowColor(Color.parseColor("#007071"));
        showcaseBuilder.backgroundColor = Color.parseColor("#F2F6F4");
        showcaseBuilder.gravity = Gravity.BOTTOM;
        showcaseBuilder.cornerRadius = 8.0F;
        showcaseBuilder.dismissOnClick = true;
        showcaseBuilder.show();
    }
}
