package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

/**
 * The three strings are fixed when the listener is built. Every click passes them, in this order,
 * to openEcardImage.
 */
public class SingleEcardClickListener implements View.OnClickListener {
    public final SingleEcardActivity singleEcardActivity;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public SingleEcardClickListener(SingleEcardActivity singleEcardActivity, String firstValue, String secondValue, String thirdValue) {
        this.singleEcardActivity = singleEcardActivity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onClick(View view) {
        SingleEcardActivity.openEcardImage(singleEcardActivity, firstValue, secondValue ,thirdValue);
    }
}
