/*
 * Watches the month field of the visa details form and moves focus to the year field once a month
 * is complete.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class MonthFieldWatcher implements TextWatcher {
    public final VisaDetailsFragment owner;

    public MonthFieldWatcher(VisaDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 1){
            // Months run from 01 to 12, so any first digit above 1, for example 7, is completed as
            // 07 and focus jumps to the year field, while 0 or 1 waits for a second digit.
            if(Integer.parseInt(s.toString()) > 1){
                CommonUtils.setTextWithPrefix("0", s, this.owner.monthEdit);
                this.owner.yearEdit.requestFocus();
            }
        }else{
            if(s.length() >= 2){
                this.owner.yearEdit.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
