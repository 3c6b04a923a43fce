/*
 * Starts a PDF download for the claim at a fixed position in OngoingClaimsAdapter's list. For
 * OPD-style claim types, the claim's status decides which identifier joins the preauth sequence ID
 * in the download query. For other types the settlement number alone builds the query, and without
 * it an unavailable dialog appears.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;

public class ClaimDownloadListener implements View.OnClickListener {
    public final OngoingClaimsAdapter owner;
    /**
     * Captured when the listener is bound, so it indexes owner.claims at click time.
     */
    public final int position;
    public final String settlementNo;

    public ClaimDownloadListener(OngoingClaimsAdapter owner, int position, String settlementNo) {
        this.owner = owner;
        this.position = position;
        this.settlementNo = settlementNo;
    }

    @Override
    public void onClick(View v) {
        try {
            // The selected claim type is read from the adapter at click time, not when the
            // listener was built.
            if (owner.selectedClaimType != null && !owner.selectedClaimType.equalsIgnoreCase("") && (owner.selectedClaimType.equalsIgnoreCase("OPD") || owner.selectedClaimType.equalsIgnoreCase("IndividualOPLogin"))) {
                // Each known status sends a different identifier: REQ sends the shortfall number,
                // APR the auth number, and REJ and PCN the preauth number. For example, an APR
                // claim yields status=APR&authNumber=…&preauthSeqID=….
                if (owner.claims.get(position).getStatus().equals("REQ")) {
                    Toast.makeText(owner.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    owner.downloadPdf("https://selffund.insurer.example:8443/rest/fileService/download?status=" + owner.claims.get(position).getStatus() + "&shortFallNO=" + owner.claims.get(position).getShortfallNO() + "&preauthSeqID=" + owner.claims.get(position).getPreauthSeqID(), settlementNo);

                } else if (owner.claims.get(position).getStatus().equals("APR")) {
                    Toast.makeText(owner.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    owner.downloadPdf("https://selffund.insurer.example:8443/rest/fileService/download?status=" + owner.claims.get(position).getStatus() + "&authNumber=" + owner.claims.get(position).getAuthNumber() + "&preauthSeqID=" + owner.claims.get(position).getPreauthSeqID(), settlementNo);

                } else if (owner.claims.get(position).getStatus().equals("REJ")) {
                    Toast.makeText(owner.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    owner.downloadPdf("https://selffund.insurer.example:8443/rest/fileService/download?status=" + owner.claims.get(position).getStatus() + "&preauthNumber=" + owner.claims.get(position).getPreauthNumber() + "&preauthSeqID=" + owner.claims.get(position).getPreauthSeqID(), settlementNo);

                } else if (owner.claims.get(position).getStatus().equals("PCN")) {
                    Toast.makeText(owner.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    owner.downloadPdf("https://selffund.insurer.example:8443/rest/fileService/download?status=" + owner.claims.get(position).getStatus() + "&preauthNumber=" + owner.claims.get(position).getPreauthNumber() + "&preauthSeqID=" + owner.claims.get(position).getPreauthSeqID(), settlementNo);

                } else {
                    // Any other status gets this dialog and no request.
                    EcardHelper.showOkDialog(owner.activity, "Download Unavailable", "Download is not available for this claim");
                }

            } else {
                // A null or empty settlement number means there is nothing to download for non-OPD
                // claims.
                if (settlementNo != null && !settlementNo.equalsIgnoreCase("")) {
                    Toast.makeText(owner.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    owner.downloadPdf("https://tips.tpa-portal.example/EcardLetter?settelmentNO=" + settlementNo, settlementNo);
                } else {
                    EcardHelper.showOkDialog(owner.activity, "Download Unavailable", "Download is not available for this claim");
                }
            }
        } catch (Exception e) {
            // Any exception, including a null status reaching equals, is only logged, so the click
            // does nothing visible.
            e.printStackTrace();
        }
    }
}
