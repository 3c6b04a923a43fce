/*
 * Spinner listener that copies the chosen document type's name and code into
 * CashLessIntimationActivity's docTypeName and documentTypeCode fields. Position 0 of the spinner
 * is a placeholder with no list entry, so a real choice sits one index lower in documentList.
 * Choosing the placeholder, or clearing the selection, resets both fields to empty strings.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentList;

import java.util.ArrayList;

public class DocumentTypeSelectListener implements AdapterView.OnItemSelectedListener {
    public final CashLessIntimationActivity activity;
    public final ArrayList documentList;

    public DocumentTypeSelectListener(CashLessIntimationActivity intimationActivity, ArrayList documentList) {
        this.activity = intimationActivity;
        this.documentList = documentList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        if (selectedPosition != 0) {
            DocumentList selectedDoc = new DocumentList();
            // Example: spinner position 3 reads documentList index 2; the list must hold at least
            // as many entries as the position, or get throws.
            selectedDoc = (DocumentList) this.documentList.get(selectedPosition - 1);
            try {
                activity.docTypeName = selectedDoc.getDocumentName();
                activity.documentTypeCode = selectedDoc.getDocumentTypeID();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            if (selectedPosition == 0){
                activity.docTypeName = "";
                activity.documentTypeCode = "";
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.docTypeName = "";
        activity.documentTypeCode = "";
    }
}
