/*
 * Copies the chosen cache entry's id and description into the IPD submission's claimTypeLabel and
 * documentDescription when a spinner item is picked. It blanks both when the placeholder at
 * position 0 is chosen or nothing is selected.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD;
import com.peltezo.vidalhealth.TPA.model.IpdDocList;

import java.util.ArrayList;

public class CacheSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final NewCashLessSubmissionIPD ipdSubmission;
    public final ArrayList cacheList;

    public CacheSpinnerListener(NewCashLessSubmissionIPD ipdSubmission, ArrayList cacheList) {
        this.ipdSubmission = ipdSubmission;
        this.cacheList = cacheList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Reads the adapter's selected position instead of the position argument. Any position
        // above zero is mapped one back into cacheList, so spinner position 3 reads
        // cacheList.get(2).
        if (adapterView.getSelectedItemPosition() != 0) {

            IpdDocList ipdDocList = new IpdDocList();
            // the first spinner entry is a placeholder, so the list index is one less
            ipdDocList = (IpdDocList) cacheList.get(adapterView.getSelectedItemPosition() - 1);
            // The cast and getters sit in this try, and an exception is only printed, leaving both
            // fields with their previous values.
            try {
                ipdSubmission.claimTypeLabel = ipdDocList.getCacheId();
                ipdSubmission.documentDescription = ipdDocList.getCacheDesc();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (adapterView.getSelectedItemPosition() == 0) {
            // Clearing on the placeholder stops a value picked earlier from staying on the
            // submission.
            ipdSubmission.claimTypeLabel = "";
            ipdSubmission.documentDescription = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Treated the same as picking the placeholder.
        ipdSubmission.claimTypeLabel = "";
        ipdSubmission.documentDescription = "";
    }
}
