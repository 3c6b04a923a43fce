/*
 * Forwards a tap on a document row to the screen's DocumentSelectionCallback with that row's
 * DocumentsModel; the holder argument is accepted but not kept.
 */
package app.tpa.adapter;

import android.view.View;

import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import ui.callbacks.DocumentSelectionCallback;

public class DocumentItemClickListener implements View.OnClickListener {

    public final DocumentSelectionCallback actionHandler;
    public final DocumentsModel document;

    public DocumentItemClickListener(DocumentsAdapter.DocumentViewHolder holder, DocumentSelectionCallback actionHandler, DocumentsModel document) {
        this.actionHandler = actionHandler;
        this.document = document;
    }

    @Override
    public void onClick(View view) {
        actionHandler.onDocumentSelected(document);
    }
}
