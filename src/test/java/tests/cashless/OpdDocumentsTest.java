package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The out-patient form takes a second document of the type its spinner still shows. */
@RunWith(RobolectricTestRunner.class)
public class OpdDocumentsTest {

    @Test
    public void secondDocumentWithItsTypeIsAdded() throws Exception {
        NewCashLessSubmissionOPD screen = Claims.outPatientForm("Nila Rao");
        Spinner docTypes = screen.findViewById(R.id.spinner_doc_type);
        Claims.waitFor("the document types", () -> docTypes.getAdapter() != null && docTypes.getAdapter().getCount() > 1);
        docTypes.setSelection(2);
        Claims.waitFor("the type chosen", () -> !screen.docTypeId.isEmpty());
        // Both bills of the type the spinner shows, the second added while the form reloads its types.
        for (String name : new String[]{"bill-1.pdf", "bill-2.pdf"}) {
            screen.onActivityResult(120, Activity.RESULT_OK, new Intent().setData(Claims.document(screen, name)));
            screen.findViewById(R.id.doc_submit).performClick();
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.uploadedDocs.size());
    }
}
