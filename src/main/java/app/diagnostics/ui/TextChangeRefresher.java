/*
 * Text watcher that reruns the owner's department filter on every text change; the before and
 * after callbacks do nothing.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeRefresher implements TextWatcher {

    public final SpecialistTypeFragment owner;

    public TextChangeRefresher(SpecialistTypeFragment owner) {
        this.owner = owner;
    }

    /**
     * filterDepartments takes no arguments, so the changed text and its start, before and count
     * values are not passed on.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        owner.filterDepartments();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
