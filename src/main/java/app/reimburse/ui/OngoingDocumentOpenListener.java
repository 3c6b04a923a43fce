/*
 * Each tap builds the documents screen's intent from live adapter state. The listener keeps the
 * adapter, a row index and a settlement number fixed at creation. It reads the claim at that index
 * from the adapter's list again on every click. It then picks the preauth id and URL shape by the
 * adapter's category, and sends four extras: preauth number, letter URL, settlement number and
 * status.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

import app.text.CommonUtils;

/**
 * Opens DocumentsListActivity for the claim at position, passing a download URL whose form depends
 * on the adapter's category.
 */
public class OngoingDocumentOpenListener implements View.OnClickListener {
    /**
     * This is the source of the activity, category and claims list, all read at click time, so
     * later changes to the adapter are seen.
     */
    private final OngoingClaimsAdapter parent;
    /**
     * This is an index into parent.claims. Whatever claim sits there when tapped is the one used.
     */
    private final int position;
    /**
     * This value is passed on unchanged as the "finalSettleMent_no" extra.
     */
    private final String settlementNo;

    public OngoingDocumentOpenListener(
            OngoingClaimsAdapter parent,
            int position,
            String settlementNo
    ) {
        this.parent = parent;
        this.position = position;
        this.settlementNo = settlementNo;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is both the intent's context and the one that starts it.
        Intent i = new Intent(this.parent.activity, DocumentsListActivity.class);
        String url;

        // The match ignores case, so "selffund-oracle" also lands here. A category matching
        // neither name falls to the last branch.
        if (this.parent.category.equalsIgnoreCase("Selffund-Oracle")) {
            i.putExtra(
                    "preauthNo", this.parent.claims.get(this.position).getInwardNbr()
            );

            // A "REQ" status uses the shortfall id as the file name, and any other status uses the
            // claim number. For example, status REQ with shortfall id S1 ends in
            // "status=REQ&fileName=S1".
            url = this.parent.claims.get(this.position).getStatusTypeID().equalsIgnoreCase(
                    "REQ")
                    ? CommonUtils.newBuilderWithString(
                            "https://claims-a.example" +
                                    ":9443/mobilerest/fileService/download" +
                                    "?modeType=CLM&status=")
                    .append(
                            this.parent.claims.get(this.position).getStatusTypeID())
                    .append(
                            "&fileName=")
                    .append(
                            this.parent.claims.get(this.position).getShortFallID())
                    .toString()
                    : CommonUtils.newBuilderWithString(
                            "https://claims-a.example" +
                                    ":9443/mobilerest/fileService/download" +
                                    "?modeType=CLM&status=")
                    .append(
                            this.parent.claims.get(this.position).getStatusTypeID())
                    .append(
                            "&fileName=")
                    .append(
                            this.parent.claims.get(this.position).getClaimNumber())
                    .toString();
        } else if (this.parent.category.equalsIgnoreCase("Selffund-Postgre")) {
            // Postgre claims send their sequence id as preauthNo, where the other two branches
            // send the inward number.
            i.putExtra(
                    "preauthNo", this.parent.claims.get(this.position).getClaimSeqID()
            );

            // Here the file name is the settlement number, and status follows it in the query.
            url = "https://claims-b" +
                    ".example:8443/rest/fileService/download?modeType=CLM&fileName=" +
                    this.parent
                            .claims
                            .get(this.position)
                            .getSettlementNo() +
                    "&status=" +
                    this.parent
                            .claims
                            .get(this.position)
                            .getStatusTypeID();
        } else {
            // This branch takes every other category, including an empty string.
            i.putExtra(
                    "preauthNo", this.parent.claims.get(this.position).getInwardNbr()
            );

            // In this branch the REQ test reads getStatusPl, while the query still carries
            // getStatusTypeID. The host is the same as in the "Selffund-Oracle" branch.
            url = this.parent.claims.get(this.position).getStatusPl().equalsIgnoreCase(
                    "REQ")
                    ? CommonUtils.newBuilderWithString(
                            "https://claims-a.example" +
                                    ":9443/mobilerest/fileService/download" +
                                    "?modeType=CLM&status=")
                    .append(
                            this.parent.claims.get(this.position).getStatusTypeID())
                    .append(
                            "&fileName=")
                    .append(
                            this.parent.claims.get(this.position).getShortFallID())
                    .toString()
                    : CommonUtils.newBuilderWithString(
                            "https://claims-a.example" +
                                    ":9443/mobilerest/fileService/download" +
                                    "?modeType=CLM&status=")
                    .append(
                            this.parent.claims.get(this.position).getStatusTypeID())
                    .append(
                            "&fileName=")
                    .append(
                            this.parent.claims.get(this.position).getClaimNumber())
                    .toString();
        }

        // For example, a Postgre claim with settlement number 77 and status APR gives a URL ending
        // "download?modeType=CLM&fileName=77&status=APR".
        i.putExtra("letterUrl", url);

        // Taken from the constructor, not from the claim at position.
        i.putExtra("finalSettleMent_no",
                this.settlementNo);
        // The status type id is sent in every branch, even the one whose REQ test reads
        // getStatusPl.
        i.putExtra("status",
                this.parent.claims.get(this.position).getStatusTypeID());

        // The documents screen is launched over the adapter's activity, so back returns to the
        // claims list.
        this.parent.activity.startActivity(i);

    }
}
