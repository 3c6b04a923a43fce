package app.patient.basicinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import androidx.appcompat.app.AlertDialog;
/**
 * Opens the date-of-birth dialog with day, month and year fields that advance focus in that order.
 */
public class AgeDialogClickListener implements View.OnClickListener {
    public final BasicInfoFragment owner;

    public AgeDialogClickListener(BasicInfoFragment obj) {
        this.owner = obj;
    }

    @Override
    public void onClick(View view) {
        BasicInfoFragment fragment = this.owner;
        // isBusy is set before the dialog is built, so a second tap while it is still true opens
        // nothing.
        if (!fragment.isBusy.booleanValue()) {
            fragment.isBusy = Boolean.valueOf(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            View inflate = fragment.getActivity().getLayoutInflater().inflate(R.layout.alert_body_age, null);
            builder.setView(inflate);
            EditText editText = (EditText) inflate.findViewById(R.id.mm_tv);
            EditText editText2 = (EditText) inflate.findViewById(R.id.dd_tv);
            EditText editText3 = (EditText) inflate.findViewById(R.id.yy_tv);
            TextView textView = (TextView) inflate.findViewById(R.id.btn1);
            textView.setFilterTouchesWhenObscured(true);
            AlertDialog create = builder.create();
            // Day moves to month, and month moves to year.
            editText2.addTextChangedListener(new DayTextWatcher(fragment, editText2, editText));
            editText.addTextChangedListener(new MonthTextWatcher(fragment, editText, editText3));
            editText3.addTextChangedListener(new YearTextWatcher(fragment));
            textView.setOnClickListener(new DobConfirmListener(fragment, editText3, editText2, editText, create));
            create.setCancelable(true);
            // Keeps the soft keyboard visible while the dialog is shown.
            create.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            create.show();
            // Called after show(). The width is 320dp and the height wraps the content.
            create.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            create.setOnKeyListener(new BackKeyCancelListener(fragment, create));
            create.setOnCancelListener(new DetailsCancelListener(fragment));
        }
    }
}
