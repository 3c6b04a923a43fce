package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Keeps three strings fixed at construction and hands them, in order, to
 * EcardActivity.handleEcardImage on every click.
 */
public class EcardDetailActionClickListener implements View.OnClickListener {
    public final EcardActivity activity;

    public final String firstValue;

    public final String secondValue;

    public final String thirdValue;

    public EcardDetailActionClickListener(EcardActivity ecardActivity, String str, String str2, String str3) {
        this.activity = ecardActivity;
        this.firstValue = str;
        this.secondValue = str2;
        this.thirdValue = str3;
    }

    @Override
    public void onClick(View view) {
        EcardActivity.handleEcardImage(this.activity, this.firstValue, this.secondValue, this.thirdValue);
    }
}
