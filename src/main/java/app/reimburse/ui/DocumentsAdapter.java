/*
 * Shows a list of documents, each row with a title, an info text and a download button, and
 * downloads a document into the public Downloads folder through the system DownloadManager.
 * onCreateViewHolder inflates a row and caches its three views in the holder. onBindViewHolder
 * fills the texts from the model at that position, puts one listener on the download button, and
 * puts another listener on the whole row that carries the callback given to the constructor. The
 * download path splits on the Android version: from Q on, a failure to enqueue is caught and
 * logged, while below Q an exception from enqueue goes up to the caller.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import java.util.List;

import ui.callbacks.DocumentSelectionCallback;

public class DocumentsAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports zero and nothing is bound; otherwise
     * positions index straight into this list.
     */
    public List<DocumentsModel> documents;
    public Activity activity;
    public DocumentSelectionCallback clickListener;
    public String sectionName = "";
    public String sectionKey = "";
    public String documentGroup;

    public DocumentsAdapter(Activity activity, List<DocumentsModel> docList, DocumentSelectionCallback clickListener, String sectionName, String documentGroup, String sectionKey) {
        this.documents = docList;
        this.activity = activity;
        this.clickListener = clickListener;
        this.sectionName = sectionName;
        this.documentGroup = documentGroup;
        this.sectionKey = sectionKey;
    }

    @Override
    public int getItemCount() {
        return (documents != null) ? documents.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a DocumentViewHolder for every
        // viewType.
        DocumentViewHolder documentHolder = (DocumentViewHolder) holder;
        DocumentsModel document = documents.get(position);
        DocumentSelectionCallback clickListener = this.clickListener;
        documentHolder.infoView.setText(document.getFormText());
        documentHolder.titleView.setText(document.getFormTitle());
        // Both listeners are rebuilt on every bind, so a recycled row acts on the document now at
        // its position and not on the one it showed before.
        documentHolder.downloadButton.setOnClickListener(new DocumentDownloadClickListener
                (documentHolder, document));
        documentHolder.itemView.setOnClickListener(new DocumentViewClickListener
                (documentHolder, clickListener, document));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent and leaves attaching it to the RecyclerView.
        View view = activity.getLayoutInflater().inflate
                (R.layout.documents_list_adapter_tpa, parent, false);
        return new DocumentViewHolder(view);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        /**
         * As an inner class the holder reaches the adapter's activity, which startDownload uses
         * for the toast and the system service.
         */
        public final DocumentsAdapter adapter = DocumentsAdapter.this;
        public TextView titleView;
        public TextView infoView;
        public ImageButton downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_pre_auth);
            infoView = itemView.findViewById(R.id.txt_txt_info);
            downloadButton = itemView.findViewById(R.id.img_btn_download_icon);
        }

        /**
         * The toast appears before anything is queued; once enqueued, progress and completion
         * appear in the system notification. documentName is both the visible title and the file
         * name under Downloads.
         */
        public void startDownload(String selectedDocumentUrl, String documentName) {
            Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // This trimmed form is the one the pre-Q request uses.
            Uri UrlDownload = Uri.parse(selectedDocumentUrl.trim());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(selectedDocumentUrl);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(documentName);
                request.setAllowedOverRoaming(true);
                request.allowScanningByMediaScanner();
                String fileName = selectedDocumentUrl;
                // The extension comes from the URL's last path segment, so a URL ending in
                // form.pdf gives pdf and then the type application/pdf; with no known extension
                // the type is null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                request.setAllowedOverMetered(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // A failure to set the destination or to enqueue is only logged.
                try {
                    // The destination and the enqueue share one try, so if the destination cannot
                    // be set the request is never queued.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, documentName);
                    downloadManager.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Describe the file for the MediaStore downloads collection
                ContentValues values = CommonUtils.newContentValues(MediaStore.Downloads.TITLE, documentName, MediaStore.Downloads.DISPLAY_NAME, documentName);
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, type);
                values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                Uri extrenalUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            } else {
                // Downloads may use Wi-Fi or mobile data but not roaming; of the two setTitle
                // calls the later one wins, so the title is documentName.
                DownloadManager.Request request = new DownloadManager.Request(UrlDownload);
                //Setting the Allowed Network Types where this download is allowed to proceed
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Member Portal").setTitle(documentName)
                        .setDescription(documentName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, documentName);

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Not wrapped in a try, so an exception here reaches the download click listener.
                downloadManager.enqueue(request);
            }

        }

    }
}
