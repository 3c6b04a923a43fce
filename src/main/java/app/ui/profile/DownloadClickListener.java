/*
 * Handles a tap on a row's download button. The "server_name" login value picks the document
 * server. The group id and the bare file name are stored on the adapter, and the download starts
 * with groupID and fileName as query parameters. "Selffund-Oracle" and "Selffund-Postgre" each map
 * to their own endpoint and check connectivity first. Any other value uses a portal endpoint and
 * leaves the connectivity check to startDownload.
 */
package app.ui.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;

public class DownloadClickListener implements View.OnClickListener {
    public final DocumentsAdapter.DocumentViewHolder holder;
    private final DocumentsAdapter owner;
    public final DocumentsModel model;

    public DownloadClickListener(@NonNull DocumentsAdapter owner, @NonNull DocumentsAdapter.DocumentViewHolder holder, @NonNull DocumentsModel model) {
        this.owner = owner;
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@Nullable View v) {
        String selected_title = "";
        try {
            selected_title = model.getFormText();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        // Compared without regard to case. The value decides the endpoint and which stored group
        // id goes into owner.groupId.
        String type = EcardHelper.getLoginValue(owner.activity, "login", "server_name");

        if (type.equalsIgnoreCase("Selffund-Oracle")){
            owner.groupId = EcardHelper.getLoginValue(owner.activity, "login", "grpid");
            owner.fileName = model.getFormText();
            // Keeps only the part after the last slash, so "forms/2/Claim Form.pdf" becomes "Claim
            // Form.pdf". This is the name sent to the server and, with underscores for spaces, the
            // name the file is saved under.
            owner.fileName = owner.fileName.substring(owner.fileName.lastIndexOf('/') + 1);
            JSONObject params = new JSONObject();
            try {
                params.put("groupID", EcardHelper.getLoginValue(owner.activity, "login", "grpid"));
                params.put("fileName", owner.fileName);
            }catch (JSONException e) {
                e.printStackTrace();
            }

            // When offline, an alert replaces the request, so no progress dialog is shown.
            if (CommonMethods.isNetworkConnected(owner.activity)) {

                DocumentsAdapter.startDownload(owner, "https://oracle-api.example:9443/mobilerest/mobile/downloadCorporateDoc", params);

            } else {
                EcardHelper.showAlertDialog(owner.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

        }
        else if (type.equalsIgnoreCase("Selffund-Postgre")){
            owner.groupId = EcardHelper.getLoginValue(owner.activity, "login", "grpid");
            owner.fileName = model.getFormText();
            owner.fileName = owner.fileName.substring(owner.fileName.lastIndexOf('/') + 1);
            JSONObject params = new JSONObject();
            try {
                params.put("groupID", EcardHelper.getLoginValue(owner.activity, "login", "grpid"));
                params.put("fileName", owner.fileName);
            }catch (JSONException e) {
                e.printStackTrace();
            }

            if (CommonMethods.isNetworkConnected(owner.activity)) {
                DocumentsAdapter.startDownload(owner, "https://postgres-api.example:8443/rest/mobile/downloadCorporateDoc", params);
            } else {
                EcardHelper.showAlertDialog(owner.activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

        }
        else {
            // For other servers the adapter's group id comes from sfGroupId.
            owner.groupId = EcardHelper.getLoginValue(owner.activity, "login", "sfGroupId");
            owner.fileName = model.getFormText();
            owner.fileName = owner.fileName.substring(owner.fileName.lastIndexOf('/') + 1);
            JSONObject params = new JSONObject();
            try {
                // The request still sends the "grpid" value as groupID, and sfGroupId is kept only
                // in owner.groupId.
                params.put("groupID", EcardHelper.getLoginValue(owner.activity, "login", "grpid"));
                params.put("fileName", owner.fileName);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            // No check happens here, and startDownload shows the no-connection alert itself when
            // offline.
            DocumentsAdapter.startDownload(owner, "https://portal-api.example/mobilerest/PortalServices/downloadCorporateDocs", params);
        }
    }


}
