/*
 * Click handler that passes its SelectedMonthActivity to the static showImagePickerDialog. Any
 * view it is attached to therefore opens the image picker dialog for that activity.
 */
package app.torvenia.dashboard.babybump;

import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.SelectedMonthActivity;

public class SelectedMonthClickListener implements View.OnClickListener {
    public final SelectedMonthActivity activity;

    public SelectedMonthClickListener(SelectedMonthActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        SelectedMonthActivity.showImagePickerDialog(this.activity);
    }
}
