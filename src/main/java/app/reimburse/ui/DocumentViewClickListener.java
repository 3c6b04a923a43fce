/*
 * Forwards a tap on a document row to the DocumentSelectionCallback, passing along the
 * DocumentsModel that was stored when the listener was built.
 */
package app.reimburse.ui;

import android.view.View;

import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import ui.callbacks.DocumentSelectionCallback;

public class DocumentViewClickListener implements View.OnClickListener{
  public final DocumentSelectionCallback callback;
  public final DocumentsModel document;

  public DocumentViewClickListener(DocumentsAdapter.DocumentViewHolder holder, DocumentSelectionCallback callback, DocumentsModel document) {
    this.callback = callback;
    this.document = document;
  }

  @Override public void onClick(View v) {
    callback.onDocumentSelected(document);
  }
}
