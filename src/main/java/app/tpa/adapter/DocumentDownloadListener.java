/*
 * Handles a tap on a document row's download button by picking one of three download paths from
 * the adapter's category, ITC flag and SfOracleEmp value. ITC users, and "SFORA" users in OPD, get
 * the corporate endpoint. Every category other than OPD and IndividualOPLogin goes to the portal
 * endpoint. Both of these store the file name on the adapter and call
 * DocumentsAdapter.downloadDocument with a JSON body of groupID and fileName. The remaining OPD
 * and IndividualOPLogin case hands a full URL to the system DownloadManager instead. The adapter's
 * fileName and sfGroupId are written here before downloadDocument runs, so they always hold the
 * most recent tap's values.
 */
package app.tpa.adapter;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDownloadListener implements View.OnClickListener {

    public final DocumentsAdapter.DocumentViewHolder holder;
    public final DocumentsModel document;

    public DocumentDownloadListener(DocumentsAdapter.DocumentViewHolder holder, DocumentsModel document) {
        this.holder = holder;
        this.document = document;
    }

    @Override
    public void onClick(View view) {
        // formText stays empty when getFormText throws, so the self-fund URL is then built from an
        // empty path.
        String formText = "";
        try {

            formText = document.getFormText();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This reads as category non-null and non-empty, and equal to "OPD" or
        // "IndividualOPLogin", all ignoring case.
        if (holder.adapter.category != null && !holder.adapter.category.equalsIgnoreCase("") && (holder.adapter.category.equalsIgnoreCase("OPD") || holder.adapter.category.equalsIgnoreCase("IndividualOPLogin"))) {

            // ITC takes priority: with both flags set, this branch runs even when SfOracleEmp is
            // "SFORA".
            if (holder.adapter.isItc) {
                holder.adapter.sfGroupId = EcardHelper.getLoginValue(holder.adapter.activity, "login", "grpid");
                holder.adapter.fileName = document.getFormText();
                // Keeps only the text after the last '/': "forms/opd/claim.pdf" gives "claim.pdf".
                // With no '/', lastIndexOf returns -1, so the whole text is kept.
                holder.adapter.fileName = holder.adapter.fileName.substring(holder.adapter.fileName.lastIndexOf('/') + 1);

                // buildQueryString later turns these two keys into the query string of a GET
                // request, with groupID taken from the "grpid" login value.
                JSONObject object = new JSONObject();
                try {
                    object.put("groupID",EcardHelper.getLoginValue(holder.adapter.activity, "login", "grpid"));
                    object.put("fileName",holder.adapter.fileName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failed check shows an OK dialog here; downloadDocument also checks
                // connectivity on its own.
                if (CommonMethods.isNetworkConnected(holder.adapter.activity)) {
                    String downloadUrl  = "https://corporate.insurer.example:9443/mobilerest/mobile/downloadCorporateDoc";

                    String nodeId =holder.adapter.itemId;
                    DocumentsAdapter.downloadDocument(holder.adapter,downloadUrl ,object);
                } else {
                    EcardHelper.showOkDialog(holder.adapter.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else if (holder.adapter.sfOracleEmp != null && !holder.adapter.sfOracleEmp.equalsIgnoreCase("") && holder.adapter.sfOracleEmp.equalsIgnoreCase("SFORA") && holder.adapter.category.equalsIgnoreCase("OPD")) {
                // sfGroupId is taken from the "sfGroupId" login key here, while the body's groupID
                // below still comes from "grpid".
                holder.adapter.sfGroupId = EcardHelper.getLoginValue(holder.adapter.activity, "login", "sfGroupId");
                holder.adapter.fileName = document.getFormText();
                holder.adapter.fileName = holder.adapter.fileName.substring(holder.adapter.fileName.lastIndexOf('/') + 1);

                JSONObject object = new JSONObject();
                try {
                    object.put("groupID",EcardHelper.getLoginValue(holder.adapter.activity, "login", "grpid"));
                    object.put("fileName",holder.adapter.fileName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (CommonMethods.isNetworkConnected(holder.adapter.activity)) {
                    String downloadUrl  = "https://corporate.insurer.example:9443/mobilerest/mobile/downloadCorporateDoc";

                    String nodeId =holder.adapter.itemId;
                    DocumentsAdapter.downloadDocument(holder.adapter,downloadUrl ,object);
                } else {
                    EcardHelper.showOkDialog(holder.adapter.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else {
                // Self-fund path: the URL joins a fixed host with formText, and its last path
                // segment, e.g. "card.pdf", becomes the download's title and its file name in
                // Downloads.
                String url = CommonUtils.concatTwoStrings("https://selffund.insurer.example:8443", formText);
                Toast.makeText(holder.adapter.activity, "Downloading...", Toast.LENGTH_SHORT).show();
                String name = url.substring(url.lastIndexOf('/') + 1);
                DownloadManager mgr = (DownloadManager) holder.adapter.activity.getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(url.trim());
                System.out.println("urrriiii  " + downloadUri);

                String extensionMime = "";
                // On Android 10 (Q) and later, roaming is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));
                    request.setTitle(name);
                    request.setAllowedOverRoaming(true);
                    request.allowScanningByMediaScanner();

                    // The extension comes from the URL's last segment, so ".../card.pdf" gives
                    // "pdf", which maps to "application/pdf". An unknown extension yields a null
                    // mimeType.
                    extensionMime = MimeTypeMap.getFileExtensionFromUrl(url); // extension from url
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionMime); // mime type from extension
                    request.setAllowedOverMetered(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // A failed enqueue is only printed.
                    try {
                        // Setting the destination is inside the try as well, so a failure there
                        // also skips the enqueue.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                        mgr.enqueue(request);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    ContentValues contentValues = CommonUtils.newContentValues(MediaStore.Downloads.TITLE, name,
                            MediaStore.Downloads.DISPLAY_NAME, name);
                    contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType);
                    contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                }
                else {
                    // Before Android 10 the request uses the trimmed URI and allows Wi-Fi and
                    // mobile but not roaming. The second setTitle replaces the first, so the
                    // notification shows the file name.
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                    //Set whether this download may proceed over a roaming connection.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setTitle("Insurer App")
                            .setTitle(name)
                            .setDescription(name)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // This enqueue sits outside any try, so a failure here propagates out of
                    // onClick.
                    mgr.enqueue(request);
                }
            }
        } else {
            // Any other category lands here, including a null or empty one. No connectivity check
            // is made first, because downloadDocument performs its own.
            holder.adapter.sfGroupId = EcardHelper.getLoginValue(holder.adapter.activity, "login", "sfGroupId");
            holder.adapter.fileName = document.getFormText();
            holder.adapter.fileName = holder.adapter.fileName.substring(holder.adapter.fileName.lastIndexOf('/') + 1);

            JSONObject object = new JSONObject();
            try {
                object.put("groupID",EcardHelper.getLoginValue(holder.adapter.activity, "login", "grpid"));
                object.put("fileName",holder.adapter.fileName);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            String downloadUrl  = "https://portal.insurer.example/mobilerest/PortalServices/downloadCorporateDocs";
            DocumentsAdapter.downloadDocument(holder.adapter,downloadUrl ,object);

        }
    }


}
