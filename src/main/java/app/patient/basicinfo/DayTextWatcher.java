/*
 * Watches the day field of the date dialog. It moves focus to the next field as soon as the day is
 * settled.
 */
package app.patient.basicinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.text.CommonUtils;

public class DayTextWatcher implements TextWatcher {
     public final EditText current;
     public final EditText next;

     public DayTextWatcher(BasicInfoFragment fragment, EditText current, EditText next) {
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
               // A first digit above 3 cannot start a two-digit day, so pad it and move on
               if (Integer.parseInt(s.toString()) > 3) {
                    // Typing "5" takes this branch: "0" is passed with the text to
                    // setTextWithPrefix and focus jumps on. Typing "2" does not, so a second digit
                    // such as "25" is awaited.
                    CommonUtils.setTextWithPrefix("0", s, this.current);
                    this.next.requestFocus();
                    return;
               }
          } else if (s.length() >= 2) {
               // Two characters always complete a day, so focus moves on without checking the
               // value.
               this.next.requestFocus();
          }
     }

     @Override
     public void afterTextChanged(Editable s) {
     }
}
