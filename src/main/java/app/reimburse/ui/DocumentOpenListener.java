/*
 * Opens the document list screen for a tapped claim row. It passes a download address, a reference
 * number, the settlement number and the status type as intent extras. The adapter's searchKey
 * picks one of three address schemes: Selffund-Oracle, Selffund-Postgre, or a default. In the
 * Oracle and default schemes, a REQ status type names the file by shortfall number and any other
 * status by settlement number. The Postgre scheme always uses the settlement number.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

/**
 * Handles click to open claim document. Resolves the document URL based on the
 * search key and passes it to DocumentsListActivity.
 */
public class DocumentOpenListener implements View.OnClickListener {
    private final ClaimHistoryAdapter parent;
    private final int position;
    private final String settlementNumber;

    public DocumentOpenListener(ClaimHistoryAdapter parent, int position, String settlementNumber) {
        this.parent = parent;
        this.position = position;
        this.settlementNumber = settlementNumber;
    }

    @Override
    public void onClick(View view) {
        // This is read before branching because the Oracle and default branches both send it as
        // preauthNo. It must be non-null there, since toString is called on it.
        String preAuthNo = parent.claims.get(position).getInwardNbr();
        Intent intent = new Intent(parent.activity, DocumentsListActivity.class);
        String documentUrl;

        // searchKey must be non-null, and the match ignores case.
        if (parent.searchKey.equalsIgnoreCase("Selffund-Oracle")) {

            intent.putExtra("preauthNo", preAuthNo.toString());

            if (parent.claims.get(position).getStatusTypeID().equalsIgnoreCase("REQ"))
                documentUrl = new StringBuilder().append("https://oracle-claims.example:9443/mobilerest/fileService/download?modeType=CLM&status=").append(parent.claims.get(position).getStatusTypeID()).append("&fileName=").append(parent.claims.get(position).getShortfallNO()).toString();
            else
                documentUrl = new StringBuilder().append("https://oracle-claims.example:9443/mobilerest/fileService/download?modeType=CLM&status=").append(parent.claims.get(position).getStatusTypeID()).append("&fileName=").append(parent.claims.get(position).getSettlementNo()).toString();
        } else if (parent.searchKey.equalsIgnoreCase("Selffund-Postgre")) {

            // In this branch preauthNo carries the claim sequence ID instead of the inward number.
            intent.putExtra("preauthNo", parent.claims.get(position).getClaimSeqID().toString());
            documentUrl = "https://postgres-claims.example:8443/rest/fileService/download?" +
                    "modeType=CLM&fileName=" + parent.claims.get(position).getSettlementNo() +
                    "&status=" + parent.claims.get(position).getStatusTypeID();
        } else {
            // The status parameter here comes from getClaimStatus, while the REQ test still reads
            // getStatusTypeID.
            if (parent.claims.get(position).getStatusTypeID().equalsIgnoreCase("REQ"))
                documentUrl = new StringBuilder().append("https://tpa-claims.example/mobilerest/fileService/download?modeType=CLM&status=").append(parent.claims.get(position).getClaimStatus()).append("&fileName=").append(parent.claims.get(position).getShortfallNO()).toString();
            else
                documentUrl = new StringBuilder().append("https://tpa-claims.example/mobilerest/fileService/download?modeType=CLM&status=").append(parent.claims.get(position).getClaimStatus()).append("&fileName=").append(parent.claims.get(position).getSettlementNo()).toString();
            intent.putExtra("preauthNo", preAuthNo.toString());
        }
        // These extras are set on every branch. The status extra is always the status type ID,
        // even where the address used the claim status.
        intent.putExtra("letterUrl", documentUrl);
        intent.putExtra("finalSettleMent_no", settlementNumber);
        intent.putExtra("status", parent.claims.get(position).getStatusTypeID());
        parent.activity.startActivity(intent);
    }
}
