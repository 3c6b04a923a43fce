/*
 * Opens the date-of-birth dialog for a BasicInfoFragment. Its day, month and year fields each get
 * a text watcher that advances focus from day to month to year. The confirm button gets a listener
 * that receives all three fields and the dialog. The fragment's isBusy flag is set before anything
 * is built, so while it stays true further clicks do nothing.
 */
package app.patient.basicinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import androidx.appcompat.app.AlertDialog;
public class AgeDialogClickListener implements View.OnClickListener {
    public final BasicInfoFragment owner;

    public AgeDialogClickListener(BasicInfoFragment obj) {
        this.owner = obj;
    }

    @Override
    public void onClick(View view) {
        BasicInfoFragment fragment = this.owner;
        // Guard and flag share the fragment, so a second tap before isBusy is cleared elsewhere
        // cannot stack a second dialog.
        if (!fragment.isBusy.booleanValue()) {
            fragment.isBusy = Boolean.valueOf(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.alert_body_age, null);
            builder.setView(dialogView);
            // The three fields are looked up in the inflated body, not the fragment view, because
            // they exist only inside this dialog.
            EditText monthEdit = (EditText) dialogView.findViewById(R.id.mm_tv);
            EditText dayEdit = (EditText) dialogView.findViewById(R.id.dd_tv);
            EditText yearEdit = (EditText) dialogView.findViewById(R.id.yy_tv);
            TextView textView = (TextView) dialogView.findViewById(R.id.btn1);
            textView.setFilterTouchesWhenObscured(true);
            AlertDialog dialog = builder.create();
            // Each watcher's second field is where focus goes next: day moves to month, and month
            // moves to year.
            dayEdit.addTextChangedListener(new DayTextWatcher(fragment, dayEdit, monthEdit));
            monthEdit.addTextChangedListener(new MonthTextWatcher(fragment, monthEdit, yearEdit));
            yearEdit.addTextChangedListener(new YearTextWatcher(fragment));
            textView.setOnClickListener(new DobConfirmListener(fragment, yearEdit, dayEdit, monthEdit, dialog));
            dialog.setCancelable(true);
            // Keeps the soft keyboard visible while the dialog is shown.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // The size is applied after show(), once the window is displayed, giving a 320 dp wide
            // dialog with content height.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new BackKeyCancelListener(fragment, dialog));
            dialog.setOnCancelListener(new DetailsCancelListener(fragment));
        }
    }
}
