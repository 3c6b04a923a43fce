/*
 * Watches the day field of the date-of-birth form and moves focus to the month field once the day
 * is complete.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class DayFieldWatcher implements TextWatcher {
    public final DobFragment owner;

    public DayFieldWatcher(DobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A first digit above 3 cannot start a valid day, so typing 5 writes 05 and jumps ahead,
        // while 0 to 3 wait for a second digit.
        if(s.length() == 1){
            if(Integer.parseInt(s.toString()) > 3){
                CommonUtils.setTextWithPrefix("0", s, this.owner.dayEdit);
                this.owner.monthEdit.requestFocus();
            }
        }else{
            if(s.length() >= 2){
                this.owner.monthEdit.requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
