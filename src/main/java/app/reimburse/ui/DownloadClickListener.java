/*
 * Handles a tap on a claim row's download button. It picks a download address from the adapter's
 * user type and the claim's status, then passes it to OngoingClaimsAdapter.downloadFile along with
 * the settlement number captured when the row was bound. The adapter, position and settlement
 * number are fixed when onBindViewHolder creates the listener. onClick reads the claim list and
 * activity through the adapter on every tap.
 */
package app.reimburse.ui;

import android.view.View;
import android.widget.Toast;

import app.claims.upload.EcardHelper;

public class DownloadClickListener implements View.OnClickListener {
public final int position;
/**
 * Trimmed settlement number from the bind. A null or spaces-only settlement number arrives here as
 * empty, which sends the e-card branch to the unavailable dialog.
 */
public final String fileName;
public final OngoingClaimsAdapter adapter;

public DownloadClickListener(OngoingClaimsAdapter adapter, int position, String fileName) {
	this.adapter = adapter;
	this.position = position;
	this.fileName = fileName;
}

@Override
public void onClick(View view) {
	// Any exception ends in the catch below and is only printed; the user sees no message.
	// Examples are a null status from getStatus() or a failed enqueue on pre-Android 10 devices,
	// where downloadFile does not catch.
	try {
		// OPD users download the claim letter matching the claim status, others the e-card letter
		if (((adapter.userType != null) && !(adapter.userType.equalsIgnoreCase("")) && adapter.userType.equalsIgnoreCase(
				"OPD")) || "IndividualOPLogin".equalsIgnoreCase(adapter.userType)) {
			// Statuses compare case-sensitively. REQ sends the shortfall number, APR the
			// settlement number, and REJ and PCN the claim number, each together with the claim
			// sequence ID.
			if (adapter.claims.get(position).getStatus().equals("REQ")) {
				Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
				adapter.downloadFile("https://claims.example:8443/rest/fileService/download?status=" + adapter.claims.get(position).getStatus()
						+ "&shortFallNO=" + adapter.claims.get(position).getShortfallNO()
						+ "&claimSeqID=" + adapter.claims.get(position).getClaimSeqID(), fileName);
			}
			else if (adapter.claims.get(position).getStatus().equals("APR")) {
				Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
				adapter.downloadFile("https://claims.example:8443/rest/fileService/download?status=" + adapter.claims.get(position).getStatus()
						+ "&settelmentNO=" + adapter.claims.get(position).getSettlementNo()
						+ "&claimSeqID=" + adapter.claims.get(position).getClaimSeqID(), fileName);
			}
			else if (adapter.claims.get(position).getStatus().equals("REJ")) {
				Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
				adapter.downloadFile("https://claims.example:8443/rest/fileService/download?status=" + adapter.claims.get(position).getStatus()
						+ "&claimNO=" + adapter.claims.get(position).getClaimNumber()
						+ "&claimSeqID=" + adapter.claims.get(position).getClaimSeqID(), fileName);
			}
			else if (adapter.claims.get(position).getStatus().equals("PCN")) {
				Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
				adapter.downloadFile("https://claims.example:8443/rest/fileService/download?status=" + adapter.claims.get(position).getStatus()
						+ "&claimNO=" + adapter.claims.get(position).getClaimNumber()
						+ "&claimSeqID=" + adapter.claims.get(position).getClaimSeqID(), fileName);
			}
			else {
				// Any other status lands here, including a lowercase "req".
				EcardHelper.showOkDialog(adapter.activity,
						"Download Unavailable",
						"Download is not available for this claim");
			}
		}
		else {
			if (this.fileName != null && !(this.fileName.equalsIgnoreCase(""))) {
				Toast.makeText(adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
				adapter.downloadFile("https://ecard.example/EcardLetter?settelmentNO=" + this.fileName, this.fileName);
			}
			else {
				EcardHelper.showOkDialog(adapter.activity, "Download Unavailable",
						"Download is not available for this claim");
			}
		}

	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
}
