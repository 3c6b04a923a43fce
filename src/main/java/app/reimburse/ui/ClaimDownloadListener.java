/*
 * Handles a tap on a claim row's download control by building a letter download address and
 * passing it to the adapter's downloadDocument. When the adapter's claimNo equals OPD or
 * IndividualOPLogin, ignoring case, the address depends on the row's status code. Otherwise it is
 * built from the settlement number captured at construction. A working branch shows a short toast
 * before downloading, and cases with no usable address show an OK dialog instead.
 */
package app.reimburse.ui;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;

/**
 * Downloads the claim letter: by claim status for OPD logins, otherwise by settlement number.
 */
public class ClaimDownloadListener implements View.OnClickListener {
    /**
     * The adapter supplies the claims list, the activity and claimNo on every click. The row is
     * looked up by position when the click happens.
     */
    private final ClaimHistoryAdapter parent;
    private final int position;
    private final String settlementNumber;

    public ClaimDownloadListener(ClaimHistoryAdapter parent, int position, String settlementNumber) {
        this.parent = parent;
        this.position = position;
        this.settlementNumber = settlementNumber;
    }

    @Override
    public void onClick(View view) {
        String downloadUrl;
        try {
            // The null check stops a missing claimNo from throwing and sends it to the
            // settlement-number branch below.
            if ((parent.claimNo != null && !parent.claimNo.equalsIgnoreCase(""))
                    && (parent.claimNo.equalsIgnoreCase("OPD")
                    || parent.claimNo.equalsIgnoreCase("IndividualOPLogin"))) {
                // Status codes are compared case-sensitively. REQ identifies the letter by
                // shortfall number, APR by settlement number, and REJ and PCN by claim number,
                // each together with claimSeqID. For example, status APR with settlement S1 and
                // seq 7 yields ...?status=APR&settelmentNO=S1&claimSeqID=7. A null status throws
                // and is caught below.
                if (parent.claims.get(position).getStatus()
                        .equals("REQ")) {
                    Toast.makeText(parent.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadUrl = "https://postgres-claims.example:8443/rest/fileService/download?status=" + parent.claims.get(position).getStatus()
                            + "&shortFallNO=" + parent.claims.get(position).getShortfallNO() + "&claimSeqID=" + parent.claims.get(position).getClaimSeqID();
                    parent.downloadDocument(downloadUrl, settlementNumber);
                } else if (parent.claims.get(position).getStatus()
                        .equals("APR")) {
                    Toast.makeText(parent.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadUrl = "https://postgres-claims.example:8443/rest/fileService/download?status=" + parent.claims.get(position).getStatus()
                            + "&settelmentNO=" + parent.claims.get(position).getSettlementNo() + "&claimSeqID=" + parent.claims.get(position).getClaimSeqID();
                    parent.downloadDocument(downloadUrl, settlementNumber);
                } else if (parent.claims.get(position).getStatus().equals("REJ")) {
                    Toast.makeText(parent.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadUrl = "https://postgres-claims.example:8443/rest/fileService/download?status=" + parent.claims.get(position).getStatus()
                            + "&claimNO=" + parent.claims.get(position).getClaimNo() + "&claimSeqID" + "=" + parent.claims.get(position).getClaimSeqID();
                    parent.downloadDocument(downloadUrl, settlementNumber);
                } else if (parent.claims.get(position).getStatus().equals("PCN")) {
                    Toast.makeText(parent.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadUrl = "https://postgres-claims.example:8443/rest/fileService/download?status=" + parent.claims.get(position).getStatus()
                            + "&claimNO=" + parent.claims.get(position).getClaimNo() + "&claimSeqID" + "=" + parent.claims.get(position).getClaimSeqID();
                    parent.downloadDocument(downloadUrl, settlementNumber);
                } else {
                    // Any other status, including an empty one, shows a dialog and starts no
                    // download.
                    EcardHelper.showOkDialog(parent.activity, "Download Unavailable", "Download is not available for this claim");
                }
            } else {
                // Outside those claimNo values only the settlement number matters. A null or empty
                // one is treated as unavailable.
                if (settlementNumber != null && !settlementNumber.equalsIgnoreCase("")) {
                    Toast.makeText(parent.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    // The settlement number is appended as is, so S1 gives ...?settelmentNO=S1.
                    downloadUrl = "https://tpa-claims.example/EcardLetter?settelmentNO=" + settlementNumber;
                    parent.downloadDocument(downloadUrl, settlementNumber);
                } else {
                    EcardHelper.showOkDialog(parent.activity, "Download Unavailable", "Download is not available for this claim");
                }
            }
        } catch (Exception e) {
            // Any runtime failure, such as a position outside the list, is only printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }
}
