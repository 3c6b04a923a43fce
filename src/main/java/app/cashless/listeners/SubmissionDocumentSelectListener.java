/*
 * Spinner listener that records the chosen document type's id and name in NewCashLessSubmission's
 * docTypeId and docCategory. Position 0 is a placeholder with no list entry, so position n reads
 * documentList index n minus one. The placeholder or an empty selection resets both fields to
 * empty strings.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.Models.DocumentList;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;

import java.util.ArrayList;

public class SubmissionDocumentSelectListener implements AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmission submission;
    public final ArrayList documentList;

    public SubmissionDocumentSelectListener(NewCashLessSubmission newCashLessSubmission, ArrayList documentList) {
        this.submission = newCashLessSubmission;
        this.documentList = documentList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = parent.getSelectedItemPosition();
        if (selectedPosition != 0) {
            DocumentList selectedDoc = new DocumentList();
            // For example, position 1 reads index 0; documentList must hold at least as many
            // entries as the position, or get throws.
            selectedDoc = (DocumentList) this.documentList.get(selectedPosition - 1);
            try {
                this.submission.docTypeId = selectedDoc.getDocumentTypeID();
                this.submission.docCategory = selectedDoc.getDocumentName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (selectedPosition == 0) {
            submission.docTypeId = "";
            submission.docCategory = "";

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        this.submission.docTypeId = "";
        this.submission.docCategory = "";
    }
}
