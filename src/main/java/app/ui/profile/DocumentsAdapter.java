/*
 * Shows a list of documents in a RecyclerView and saves a chosen one to the public Downloads
 * folder. Each bound row gets a DownloadClickListener, which stores the group id and bare file
 * name on the adapter and then calls startDownload. startDownload builds a URL-encoded query and
 * enqueues a Retrofit call, and DownloadCallback passes the body to saveResponse. The fields
 * fileName, groupId, progressDialog and apiInterface hold the state of the latest download
 * request, which the click listener and the callback share, so fileName must be set before
 * startDownload runs.
 */
package app.ui.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import app.claims.upload.EcardHelper;
import ui.callbacks.DocumentSelectionCallback;
import app.network.ApiClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder> {
    public Activity activity;
    public List<DocumentsModel> documents;
    public DocumentSelectionCallback presenter;
    /**
     * Read from the "login" preferences in the constructor. When true, every row shows the form
     * title and the OPD file-name logic is skipped.
     */
    public boolean isItc = false;
    /**
     * Only "OPD", matched without regard to case, changes how the title is built. Null or any
     * other value shows the form title.
     */
    public String type = "";
    public APIInterface apiInterface;
    public String url = "";
    /**
     * DownloadClickListener sets this before each download, from the login preferences.
     */
    public String groupId;
    /**
     * Set by DownloadClickListener to the last path segment of the form text. saveResponse and
     * DownloadCallback both derive the saved file's name from it.
     */
    public String fileName;
    /**
     * Shown by startDownload and dismissed by DownloadCallback after a success, a failure or an
     * error response.
     */
    public ProgressDialog progressDialog;

    public DocumentsAdapter(@NonNull Activity activity, @NonNull List<DocumentsModel> documents, @NonNull DocumentSelectionCallback presenter, @Nullable String type) {
        this.documents = documents;
        this.activity = activity;
        this.presenter = presenter;
        this.type = type;

        // Preferences are read only here, so a change to is_itc after the adapter is built is not
        // seen until a new adapter is created.
        SharedPreferences shared1 = activity.getSharedPreferences("login", Context.MODE_PRIVATE);

        boolean i = shared1.getBoolean("is_itc", false);
        isItc = shared1.getBoolean("is_itc", false);

        String emp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
        String claim = EcardHelper.getLoginValue(activity, "login", "ClaimType");
    }

    /**
     * Streams the body into Downloads under fileName with spaces turned into underscores, so
     * "Policy Terms.pdf" is saved as "Policy_Terms.pdf", and an existing file with that name is
     * overwritten. It returns true only after the whole stream is copied. It returns false on any
     * IOException, including one thrown while closing the streams.
     */
    public final boolean saveResponse(ResponseBody response) {
        try {
            String name = fileName.replace(" ", "_");
            final File appPathFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name);
            InputStream inputStream = null;
            OutputStream os = null;
            try {
                // Copies in 4 KB chunks, so the whole body is never held in memory at once.
                byte[] fileReader = new byte[4096];

                long fileSize = response.contentLength();
                inputStream = response.byteStream();
                os = new FileOutputStream(appPathFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    // A return of -1 marks the end of the stream. Any other count is written
                    // exactly, so a short final read adds no stray bytes.
                    if (read == -1) {
                        os.flush();
                        break;
                    }
                    os.write(fileReader, 0, read);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null)
                    inputStream.close();
                if (os != null)
                    os.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static, but it works only on the given adapter's state. It shows a progress dialog, creates
     * a token client and enqueues a request for url plus the encoded query, and DownloadCallback
     * handles the reply. Without a network it only shows an alert, and no dialog appears.
     */
    public static void startDownload(@NonNull final DocumentsAdapter owner, @NonNull String url, JSONObject params) {
        if (CommonMethods.isNetworkConnected(owner.activity)) {
            CommonMethods.hideKeyboard(owner.activity);
            // The dialog is stored on the owner so that DownloadCallback can dismiss it when the
            // reply arrives.
            owner.progressDialog = CommonMethods.showCancelableLoadingDialog(owner.progressDialog, owner.activity, Boolean.FALSE);
            owner.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            Call<ResponseBody> call = null;
            try {
                System.out.println("urllrlr " + url+"?"+buildQuery(params));
                System.out.println("urllrlr paramms " + owner.groupId+"filelle "+owner.fileName+ " params "+params.toString());
                // The query is joined by hand. For example, groupID 12 and fileName "a b.pdf" give
                // url?groupID=12&fileName=a+b.pdf.
                call = owner.apiInterface.getAPICowin(url+"?"+buildQuery(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            call.enqueue(new DownloadCallback(owner));

        } else {
            CommonMethods.showAlertDialog(owner.activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Joins every key of params into key=value pairs separated by &, encoding both sides as UTF-8
     * URL text. An empty object gives an empty string. Values pass through toString, so numbers
     * and booleans appear as their text.
     */
    public static String buildQuery(JSONObject params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = null;

            try {
                value = params.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The & goes before every pair except the first, so the result never starts or ends
            // with one.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }

        return result.toString();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (documents != null)
            return documents.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentViewHolder holder, int pos) {

        DocumentsModel model = documents.get(pos);

        final DocumentSelectionCallback presenter = this.presenter;

        // ITC logins ignore type and always show the form title.
        if (isItc) {
            holder.titleView.setText(model.getFormTitle());

        } else {
            // For OPD the form text is treated as a path, and only its file name is shown.
            if (type != null && !type.equalsIgnoreCase("") && type.equalsIgnoreCase("OPD")) {
                String selected_title = "";
                try {
                    selected_title = model.getFormText();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                // title is the last path segment without its extension
                String[] names = selected_title.split("/");
                // Splitting on dots and rejoining all but the last piece keeps inner dots.
                // "docs/report.v2.pdf" gives "report.v2", and a name with no dot gives an empty
                // title.
                String[] name = names[names.length -1].split("\\.");
                String fileName = "";

                for (int i=0;i<name.length-1;i++){
                    fileName = fileName + name[i] + ".";
                }
                // Drops the trailing dot that the loop leaves after the last kept piece.
                int length = fileName.length();
                if (length > 0)
                    fileName = fileName.substring(0, length - 1);
                holder.titleView.setText(fileName);


            } else {
                holder.titleView.setText(model.getFormTitle());
            }

        }

        // New listeners are attached on every bind, so a recycled holder always acts on the model
        // at its current position.
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, holder, model));


        // A tap on the row itself passes this row's model to the presenter.
        holder.itemView.setOnClickListener(new FormClickListener(holder, presenter, model));
    }

    @NonNull
    @Override
    public DocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View v = activity.getLayoutInflater().inflate(R.layout.profile_documents_row, parent, false);
        return new DocumentViewHolder(v);
    }

    /**
     * Holds the title and download button of one row layout, looked up once when the view is
     * created.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageButton downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_pre_auth);
            downloadButton = itemView.findViewById(R.id.img_btn_download_icon);

        }
    }

}
