/*
 * Starts a PDF download for one cashless history row, choosing the source from the adapter's
 * selected claim type and the row's status. Non-OPD types download the e-card letter keyed by
 * settlement number. OPD types build a file-service URL whose query names the status, a reference
 * that depends on the status (shortfall, auth or preauth number) and the preauth sequence id. Each
 * path ends in adapter.downloadPdf or an "unavailable" dialog, and any exception is printed and
 * dropped.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;

public class DocumentDownloadClickListener implements View.OnClickListener {
    public final CashlessHistoryAdapter adapter;
    /**
     * Fixed when the listener is built, so adapter.statuses must still hold this index at click
     * time.
     */
    public final int position;
    public final String settlementNo;

    public DocumentDownloadClickListener(CashlessHistoryAdapter adapter, int position, String settlementNo){
        this.adapter = adapter;
        this.position = position;
        this.settlementNo = settlementNo;
    }

    @Override
    public void onClick(View v) {
        try {
            // && binds tighter than ||, so the letter route is taken when the type is null, empty,
            // or neither "OPD" nor "IndividualOPLogin" (case ignored). For example "IPD" takes the
            // letter route, while "opd" takes the status route.
            if (adapter.selectedClaimType == null || adapter.selectedClaimType.equalsIgnoreCase("") || !adapter.selectedClaimType.equalsIgnoreCase("OPD") && !adapter.selectedClaimType.equalsIgnoreCase("IndividualOPLogin")) {
                if (settlementNo != null && !settlementNo.equalsIgnoreCase("")) {
                    Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    String Url = "https://letters.example/EcardLetter?settelmentNO=" + settlementNo;
                    adapter.downloadPdf(Url, settlementNo);
                } else {
                    EcardHelper.showOkDialog(adapter.activity, "Download Unavailable", "Download is not available for this claim");
                }
            } else if (adapter.statuses.get(position).getStatus().equals("REQ")) {
                Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                String Url = "https://claims-b.example:8443/rest/fileService/download?status=" + adapter.statuses.get(position).getStatus() + "&shortFallNO=" + adapter.statuses.get(position).getShortfallNO() + "&preauthSeqID=" + adapter.statuses.get(position).getPreauthSeqID();
                // settlementNo is passed on even though this URL does not use it.
                adapter.downloadPdf(Url, settlementNo);
            } else if (adapter.statuses.get(position).getStatus().equals("APR")) {
                Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                String Url = "https://claims-b.example:8443/rest/fileService/download?status=" + adapter.statuses.get(position).getStatus() + "&authNumber=" + adapter.statuses.get(position).getAuthNumber() + "&preauthSeqID=" + adapter.statuses.get(position).getPreauthSeqID();
                adapter.downloadPdf(Url, settlementNo);
            } else if (adapter.statuses.get(position).getStatus().equals("REJ")) {
                Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                String Url = "https://claims-b.example:8443/rest/fileService/download?status=" + adapter.statuses.get(position).getStatus() + "&preauthNumber=" + adapter.statuses.get(position).getPreauthNumber() + "&preauthSeqID=" + adapter.statuses.get(position).getPreauthSeqID();
                adapter.downloadPdf(Url, settlementNo);
            } else if (adapter.statuses.get(position).getStatus().equals("PCN")) {
                Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                String Url = "https://claims-b.example:8443/rest/fileService/download?status=" + adapter.statuses.get(position).getStatus() + "&preauthNumber=" + adapter.statuses.get(position).getPreauthNumber() + "&preauthSeqID=" + adapter.statuses.get(position).getPreauthSeqID();
                adapter.downloadPdf(Url, settlementNo);
            } else {
                EcardHelper.showOkDialog(adapter.activity, "Download Unavailable", "Download is not available for this claim");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
