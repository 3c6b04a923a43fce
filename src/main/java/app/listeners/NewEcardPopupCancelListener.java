package app.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

public class NewEcardPopupCancelListener implements DialogInterface.OnCancelListener {

    public final NewEcardActivity activity;

    public NewEcardPopupCancelListener(NewEcardActivity newEcardActivity) {
        this.activity = newEcardActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Clearing the flag lets the policy popup click work again, since it ignores clicks while
        // isLoaded is true.
        this.activity.isLoaded = false;
    }
}
