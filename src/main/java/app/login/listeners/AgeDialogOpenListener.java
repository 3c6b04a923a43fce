/*
 * Opens a date-entry dialog built from the alert_body_age layout when the view is clicked, guarded
 * by the activity's isDoneClicked flag so that while the flag is true further clicks do nothing.
 * The three EditTexts mm, yy and dd each get a TextWatcher, and the btn1 view gets a
 * DateOfBirthClickListener holding all three fields and the dialog. Back-key and cancel listeners
 * are attached once the dialog is showing. This class only ever sets isDoneClicked to true;
 * nothing here clears it.
 */
package app.login.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;
import com.peltezo.vidalhealth.R;

public class AgeDialogOpenListener implements View.OnClickListener {

    public final RequiredUpdateProfileActivity activity;

    public AgeDialogOpenListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before any dialog work, so a second click arriving while this one runs
        // is already ignored.
        if (!activity.isDoneClicked) {
            activity.isDoneClicked = true;
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null parent, so the root's layout params are not applied; the width
            // is set explicitly on the window below.
            View itemView = inflater.inflate(R.layout.alert_body_age, null);
            builder.setView(itemView);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();

            final EditText mm = (EditText) itemView.findViewById(R.id.mm_tv);
            final EditText yy = (EditText) itemView.findViewById(R.id.yy_tv);
            final EditText dd = (EditText) itemView.findViewById(R.id.dd_tv);
            TextView btn = (TextView) itemView.findViewById(R.id.btn1);
            // Touches on the button are discarded while another visible window covers this one.
            btn.setFilterTouchesWhenObscured(true);

            // Watchers are chained in the order dd, mm, yy: the dd watcher also receives mm, the
            // mm watcher receives yy, and the yy watcher receives only the activity.
            dd.addTextChangedListener(new DayFieldWatcher(activity, dd, mm));
            mm.addTextChangedListener(new MonthFieldWatcher(activity, mm, yy));
            yy.addTextChangedListener(new YearFieldWatcher(activity));

            btn.setOnClickListener(new DateOfBirthClickListener(activity, yy, dd, mm, dialog));
            dialog.setCancelable(true);
            // Asks for the soft keyboard to be shown whenever the dialog window gets focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // Applied after show(), once the window exists and is laid out, fixing the width at
            // 320 dp converted to pixels while the height wraps the content.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setOnKeyListener(new DialogBackKeyListener(activity, dialog));
            dialog.setOnCancelListener(new DialogCancelListener(activity));
        }
    }
}
