/*
 * Callback that receives the list of upload documents once they are ready.
 */
package app.cashless.listeners;

import com.peltezo.vidalhealth.TPA.CashlessModule.UploadDocData;

import java.util.ArrayList;

public interface ClaimsAdapter {
    void onDocsReady(ArrayList<UploadDocData> docs);
}
