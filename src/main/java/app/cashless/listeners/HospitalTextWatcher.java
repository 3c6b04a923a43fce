/*
 * Clears the chosen hospital on every change to the hospital text, so a pick made through
 * HospitalItemClickListener lasts only until the text is edited again. It empties the state and
 * city labels and hospitalName, turns the label black, and hides the filled icon.
 */
package app.cashless.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;

public class HospitalTextWatcher implements TextWatcher {
    public final CashLessIntimationActivity activity;

    public HospitalTextWatcher(CashLessIntimationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.stateTv.setText("");
        activity.hospitalName = "";
        activity.cityTv.setText("");
        CommonUtils.setCashlessTextColor(activity,R.color.black,activity.hospitalDetTextTv);
        activity.hospitalFilledIcon.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
