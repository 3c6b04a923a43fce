/*
 * A TextWatcher that enables the button and tints it green while the watched EditText holds any
 * text, and disables and greys it when the field is empty. The check reruns on every edit, so the
 * button's state before the first edit is whatever the caller set.
 */
package app.claims.upload;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

public class EditTextButtonWatcher implements TextWatcher {
    public final EditText editText;
    public final Button button;
    public final Activity activity;

    public EditTextButtonWatcher(EditText editText, Button button, Activity activity) {
        this.editText = editText;
        this.button = button;
        this.activity = activity;
    }

    /**
     * Reads editText itself rather than s, so the result depends only on the stored field even if
     * this watcher is attached to another view.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (editText.getText().length() > 0 ) {
            button.setEnabled(true);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_green_tpa, button);
        }
        else {
            button.setEnabled(false);
            CommonUtils.setButtonBackgroundColor(activity, R.color.light_grey, button);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
