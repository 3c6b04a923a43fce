/*
 * Watches the month field of the date dialog. It moves focus to the year field once the month is
 * settled.
 */
package app.patient.basicinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.text.CommonUtils;

public class MonthTextWatcher implements TextWatcher {
     public final EditText current;
     public final EditText next;

     public MonthTextWatcher(BasicInfoFragment fragment, EditText current, EditText next) {
          this.current = current;
          this.next = next;
     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Only one- and two-character states matter. An empty field after a delete does nothing.
          if (s.length() == 1) {
               // A first digit above 1 cannot start a two-digit month, so pad it and move on
               if (Integer.parseInt(s.toString()) > 1) {
                    // Typing "3" takes this branch and is passed with "0" to setTextWithPrefix
                    // before focus moves. Typing "1" does not, since "10" to "12" are still
                    // possible.
                    CommonUtils.setTextWithPrefix("0", s, this.current);
                    this.next.requestFocus();
                    return;
               }
          } else if (s.length() >= 2) {
               // Two characters always complete a month, so focus moves on without checking the
               // value.
               this.next.requestFocus();
          }
     }

     @Override
     public void afterTextChanged(Editable s) {
     }
}
