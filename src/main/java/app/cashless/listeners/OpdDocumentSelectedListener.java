/*
 * Keeps the OPD screen's document type in step with a spinner. A real entry copies its type id and
 * name onto the screen, while the prompt entry or no selection clears both to empty strings.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentList;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import java.util.ArrayList;

public class OpdDocumentSelectedListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionOPD opd;
    public final ArrayList documents;

    public OpdDocumentSelectedListener(NewCashLessSubmissionOPD newCashLessSubmissionOPD, ArrayList arrayList) {
        this.opd = newCashLessSubmissionOPD;
        this.documents = arrayList;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The spinner's selected position is read instead of the i argument; e.g. position 3 maps
        // to documents.get(2).
        int p = adapterView.getSelectedItemPosition();
        if (p != 0) {
            DocumentList documentList = new DocumentList();
            // Position 0 is the prompt entry, so the list is offset by one
            documentList = (DocumentList) this.documents.get(p - 1);
            // If a getter throws, the error is printed, and any screen field not yet assigned
            // keeps its earlier value.
            try {
                this.opd.docTypeId = documentList.getDocumentTypeID();
                this.opd.docTypeCode = documentList.getDocumentName();
            } catch (Exception en) {
                en.printStackTrace();
            }
        } else if (p == 0) {
            this.opd.docTypeId = "";
            this.opd.docTypeCode = "";

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.opd.docTypeId = "";
        this.opd.docTypeCode = "";
    }
}
