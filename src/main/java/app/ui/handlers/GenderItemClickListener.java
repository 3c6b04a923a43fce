package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.Constants;

import b.b.c.h_2;

public class GenderItemClickListener implements AdapterView.OnItemClickListener {
    public final AdditionDataActivity activity;
    public final h_2 dialog;

    public GenderItemClickListener(AdditionDataActivity activity, h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.genderText.setText(Constants.genderOptions.get(i));
        dialog.cancel();
    }
}
