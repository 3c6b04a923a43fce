/*
 * Handles a tap on a claim row's letter action. It builds a file-download URL from the claim at
 * the stored position and from the adapter's claim type, then opens the documents list screen.
 * That screen gets the URL, the reference number, the status and the settlement number given at
 * construction. The claim is read from adapter.claims when clicked, not when the listener is
 * built, so the list must still hold it at that position.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.view.View;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

/* Opens the documents screen with the download URL of the claim's letter. */
public class DocumentDownloadListener implements View.OnClickListener {
    public final OngoingClaimsAdapter adapter;
    /**
     * Index into adapter.claims, fixed when the listener is created.
     */
    public final int position;
    public final String settlementNo;

    public DocumentDownloadListener(OngoingClaimsAdapter adapter, int position, String settlementNo) {
        this.adapter = adapter;
        this.position = position;
        this.settlementNo = settlementNo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, DocumentsListActivity.class);
        String url;

        // The claim type is compared ignoring case. Any value other than the two checked goes to
        // the last branch.
        if (adapter.claimType.equalsIgnoreCase("Selffund-Oracle")) {
            intent.putExtra("patRefNumber", adapter.claims.get(position).getPatRefNumber());
            // A REQ status names the file by its shortfall ID. Any other status uses the
            // settlement number and, for this claim type only, adds the approval type. For
            // example, status APR with approval type X gives status=APR&approvalType=X&fileName=
            // followed by the settlement number.
            url = adapter.claims.get(position).getStatusTypeID().equalsIgnoreCase("REQ")
                    ? CommonUtils.newBuilderWithString("https://api-one.example:9443/mobilerest/fileService/download?modeType=PAT&status=")
                    .append(adapter.claims.get(position).getStatusTypeID()).append("&fileName=")
                    .append(adapter.claims.get(position).getShortFallID()).toString()
                    : CommonUtils.newBuilderWithString("https://api-one.example:9443/mobilerest/fileService/download?modeType=PAT&status=")
                    .append(adapter.claims.get(position).getStatusTypeID()).append("&approvalType=")
                    .append(adapter.claims.get(position).getApprovalType()).append("&fileName=")
                    .append(adapter.claims.get(position).getSettlementNo()).toString();

        } else if (adapter.claimType.equalsIgnoreCase("Selffund-Postgre")) {
            intent.putExtra("patRefNumber", adapter.claims.get(position).getPatRefNumber());
            // This server puts fileName before status and has no shortfall case, so a REQ claim
            // still sends its settlement number.
            url = "https://api-two.example:8443/rest/fileService/download?modeType=PAT&fileName="
                    + adapter.claims.get(position).getSettlementNo() + "&status=" + adapter.claims.get(position).getStatusTypeID();

        } else {
            // Same as the first branch, except that a non-REQ status sends no approval type.
            intent.putExtra("patRefNumber", adapter.claims.get(position).getPatRefNumber());
            url = adapter.claims.get(position).getStatusTypeID().equalsIgnoreCase("REQ")
                    ? CommonUtils.newBuilderWithString("https://api-one.example:9443/mobilerest/fileService/download?modeType=PAT&status=")
                    .append(adapter.claims.get(position).getStatusTypeID()).append("&fileName=")
                    .append(adapter.claims.get(position).getShortFallID()).toString()
                    : CommonUtils.newBuilderWithString("https://api-one.example:9443/mobilerest/fileService/download?modeType=PAT&status=")
                    .append(adapter.claims.get(position).getStatusTypeID()).append("&fileName=")
                    .append(adapter.claims.get(position).getSettlementNo()).toString();
        }

        // The extras are read by the documents screen. finalSettleMent_no is the value given at
        // construction, not one read from the claim.
        intent.putExtra("letterUrl", url);
        intent.putExtra("finalSettleMent_no", settlementNo);
        intent.putExtra("status", adapter.claims.get(position).getStatusTypeID());
        adapter.activity.startActivity(intent);
    }
}
