/*
 * Receives the DocumentsModel of a tapped row; DocumentViewClickListener calls it.
 */
package ui.callbacks;

import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

public interface DocumentSelectionCallback {
  void onDocumentSelected(DocumentsModel document);
}
