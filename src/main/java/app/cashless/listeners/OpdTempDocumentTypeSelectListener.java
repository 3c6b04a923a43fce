/*
 * Copies the document-type spinner's choice into the submission activity's documentTypeId and
 * docTypeName. Both are cleared when the placeholder row, or nothing, is selected.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentList;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

import java.util.ArrayList;

public class OpdTempDocumentTypeSelectListener implements AdapterView.OnItemSelectedListener {

    public final NewCashLessSubmissionOPD_Temp activity;
    public final ArrayList documents;

    public OpdTempDocumentTypeSelectListener(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPD_Temp, ArrayList arrayList){
        this.activity = newCashLessSubmissionOPD_Temp;
        this.documents = arrayList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The callback's position argument is replaced by the spinner's current selection.
        position = parent.getSelectedItemPosition();
        // For example, selecting row 3 reads documents index 2. An index outside documents is not
        // caught.
        if(position != 0) {
            DocumentList document;
            document = new DocumentList();
            // The first entry is a placeholder, so the list is offset by one
            document = (DocumentList) documents.get(position - 1);
            try {
                activity.documentTypeId = document.getDocumentTypeID();
                activity.docTypeName = document.getDocumentName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(position == 0){
            activity.documentTypeId = "";
            activity.docTypeName = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.documentTypeId = "";
        activity.docTypeName = "";
    }

}
