/*
 * Passes a tap on a document row to the presenter's onDocumentSelected, along with the model
 * captured when the row was bound.
 */
package app.ui.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import ui.callbacks.DocumentSelectionCallback;

public class FormClickListener implements View.OnClickListener {
    public final DocumentSelectionCallback presenter;
    public final DocumentsModel model;

    public FormClickListener(@NonNull DocumentsAdapter.DocumentViewHolder holder, @NonNull DocumentSelectionCallback presenter, @NonNull DocumentsModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(@Nullable View v) {
        // The model is fixed at bind time, and rebinding the row installs a new listener.
        presenter.onDocumentSelected(model);
    }
}
