/*
 * Collects the extras for the documents list screen: patRefNumber, a download URL in letterUrl,
 * the settlement number given at construction and the row's status type id. The filterType
 * branches choose the host and the query shape. The Oracle and default branches differ only by the
 * approvalType parameter on non-REQ rows. The Postgre branch uses one shape for every status.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

/**
 * Opens DocumentsListActivity for one history row. The URL passed as "letterUrl" depends on
 * adapter.filterType and the row's status. position is fixed when the listener is built, so
 * historyList must still hold that row at click time.
 */
public class DocumentOpenClickListener implements View.OnClickListener {
    public final CashlessHistoryAdapter adapter;
    public final int position;
    public final String settlementNo;

    public DocumentOpenClickListener(CashlessHistoryAdapter adapter, int position, String settlementNo) {
        this.adapter = adapter;
        this.position = position;
        this.settlementNo = settlementNo;
    }

    @Override
    public void onClick(View v) {
        Intent historyView = new Intent(adapter.activity, DocumentsListActivity.class);
        String patRefNum = adapter.statuses.get(position).getPatRefNumber();
        String reqUrl;
        // filterType must be non-null at click time. The match ignores case, so "selffund-oracle"
        // also takes this branch.
        if(adapter.filterType.equalsIgnoreCase("Selffund-Oracle")){
            // A null patient reference number throws here, before any URL is built, and this
            // method does not catch it.
            historyView.putExtra("patRefNumber", patRefNum.toString());
            // REQ rows (case ignored) use the shortfall number as fileName. Other rows use the
            // row's own settlement number, not the settlementNo field.
            if(adapter.statuses.get(position).getStatusTypeID().equalsIgnoreCase("REQ")){
                reqUrl = "https://claims-a.example:9443/mobilerest/fileService/download?modeType=PAT"+
                        "&status=" +adapter.statuses.get(position).getStatusTypeID()
                        +"&fileName="+ adapter.statuses.get(position).getShortfallNO();

            }else{
                reqUrl = "https://claims-a.example:9443/mobilerest/fileService/download?modeType=PAT"+
                        "&status=" +adapter.statuses.get(position).getStatusTypeID()
                        +"&approvalType="+
                        adapter.statuses.get(position).getApprovalType()+"&fileName="+
                        adapter.statuses.get(position).getSettlementNo();

            }

        }
        else if(adapter.filterType.equalsIgnoreCase("Selffund-Postgre")){
            // This branch does not treat REQ specially: fileName is always the row's settlement
            // number, and status comes after it in the query.
            historyView.putExtra("patRefNumber", adapter.statuses.get(position).getPatRefNumber().toString());
            reqUrl = "https://claims-b.example:8443/rest/fileService/download?modeType=PAT" +
                    "&fileName="+adapter.statuses.get(position).getSettlementNo()+
                    "&status=" + adapter.statuses.get(position).getStatusTypeID();
        }
        else{
            // Same as the Oracle branch, but non-REQ URLs carry no approvalType.
            historyView.putExtra("patRefNumber", patRefNum.toString());
            if(adapter.statuses.get(position).getStatusTypeID().equalsIgnoreCase("REQ")){
                reqUrl = "https://claims-a.example:9443/mobilerest/fileService/download?modeType=PAT"+
                        "&status=" +adapter.statuses.get(position).getStatusTypeID()
                        +"&fileName="+ adapter.statuses.get(position).getShortfallNO();

            }else{
                reqUrl = "https://claims-a.example:9443/mobilerest/fileService/download?modeType=PAT"+
                        "&status=" +adapter.statuses.get(position).getStatusTypeID()
                        +"&fileName="+
                        adapter.statuses.get(position).getSettlementNo();
            }
        }
        historyView.putExtra("letterUrl", reqUrl);
        // The constructor's settlementNo goes here, while the URLs above read the row's
        // getSettlementNo, so the two values can differ.
        historyView.putExtra("finalSettleMent_no", settlementNo);
        historyView.putExtra("status", adapter.statuses.get(position).getStatusTypeID());
        adapter.activity.startActivity(historyView);

    }
}
