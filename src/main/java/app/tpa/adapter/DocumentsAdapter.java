/*
 * Binds a list of DocumentsModel rows into a RecyclerView, labelling each row from its form text
 * and title and attaching a download listener and a row-tap listener. The category comes from the
 * caller, while the ITC flag and SfOracleEmp are read from the "login" preferences at
 * construction; together they shape both labels and download paths. downloadDocument turns a JSON
 * object into a GET query with buildQueryString, sends it through the token client and passes the
 * result to PdfDownloadCallback. saveResponseToFile writes a response body into the public
 * Downloads folder under the name that DocumentDownloadListener stored in fileName. Fields such as
 * fileName, progressDialog and apiService serve as shared per-download state.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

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

import okhttp3.ResponseBody;
import ui.callbacks.DocumentSelectionCallback;

public class DocumentsAdapter extends RecyclerView.Adapter {
    public List<DocumentsModel> documents;
    public Activity activity;
    public DocumentSelectionCallback actionHandler;

    /**
     * A null or empty category is treated as neither OPD nor IndividualOPLogin, both for labels
     * and for downloads.
     */
    public String category = "";
    public String sfOracleEmp = "";
public boolean isItc = false;
    public ProgressDialog progressDialog;
    public APIInterface apiService;
    /**
     * DocumentDownloadListener writes these just before each server download, so a second tap
     * before the first finishes replaces them.
     */
    public String sfGroupId;
    public String fileName;
    public String itemId = "";

    public DocumentsAdapter(Activity activity, List<DocumentsModel> documents, DocumentSelectionCallback actionHandler, String category) {
        this.documents = documents;
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.category = category;
        // The preferences are read once, so a later change to is_itc or SfOracleEmp is not seen by
        // this adapter instance.
        SharedPreferences loginPrefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        boolean itc = loginPrefs.getBoolean("is_itc",false);
        isItc = loginPrefs.getBoolean("is_itc",false);
        sfOracleEmp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
        String claimType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (documents != null) {
            return documents.size();
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DocumentViewHolder documentViewHolder = ((DocumentViewHolder) holder);
        // New listeners are built on every bind with this position's model, so a recycled holder
        // acts on the row it currently shows.
        final DocumentsModel model = documents.get(position);
        final DocumentSelectionCallback actionHandler = this.actionHandler;
        documentViewHolder.iconImage.setImageResource(model.getFormIcon());

        // Labels are shortened only for OPD; IndividualOPLogin and other categories show text and
        // title unchanged.
        if (documentViewHolder.adapter.category != null && !documentViewHolder.adapter.category.equalsIgnoreCase("") && documentViewHolder.adapter.category.equalsIgnoreCase("OPD")) {
            if(documentViewHolder.adapter.isItc){
                documentViewHolder.infoText.setText(model.getFormText());
                documentViewHolder.preAuthText.setText(model.getFormTitle());
            }
            else {
                String formText = "", displayText = "";
                try {
                    formText = model.getFormText();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The label is the last path segment without its final extension. For example,
                // "forms/claim.form.pdf" gives segment "claim.form.pdf" and parts claim, form,
                // pdf. The loop builds "claim.form.", and the trailing dot is cut to give
                // "claim.form". A segment with no dot leaves displayText empty, so it is shown
                // whole.
                String fileName[] = formText.split("/");

                String[] parts = fileName[fileName.length - 1].split("\\.");

                for (int i = 0; i < parts.length - 1; i++) {
                    displayText = CommonUtils.appendTwoStrings(CommonUtils.newBuilderWithString(displayText), parts[i], ".");
                }
                displayText = displayText.isEmpty() ? fileName[fileName.length - 1] : displayText.substring(0, displayText.length() - 1);
                documentViewHolder.infoText.setText(displayText);
                // On this path both text views show the same shortened name.
                documentViewHolder.preAuthText.setText(displayText);
            }
        } else {
            documentViewHolder.infoText.setText(model.getFormText());
            documentViewHolder.preAuthText.setText(model.getFormTitle());
        }


        documentViewHolder.downloadButton.setOnClickListener(new DocumentDownloadListener(documentViewHolder, model));

        documentViewHolder.itemView.setOnClickListener(new DocumentItemClickListener(documentViewHolder, actionHandler, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.documents_adapter_tpa, parent, false);
        return new DocumentViewHolder(rootView);
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder
        public final DocumentsAdapter adapter = DocumentsAdapter.this;
        public ImageView iconImage;
        public TextView infoText, preAuthText;
        public ImageButton downloadButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_icon);
            preAuthText = itemView.findViewById(R.id.txt_pre_auth);
            infoText = itemView.findViewById(R.id.txt_txt_info);
            downloadButton = itemView.findViewById(R.id.img_btn_download_icon);
        }
    }
    /**
     * With no connection it shows a profileCompleteness message and makes no call. Otherwise it
     * hides the keyboard, shows a loading dialog kept in progressDialog, and creates a service
     * from the token client on each call. It then enqueues the request asynchronously, so the
     * caller returns at once.
     */
    public static void downloadDocument(DocumentsAdapter adapter, String url, JSONObject JSON){
        if (CommonMethods.isNetworkConnected(adapter.activity)) {
            CommonMethods.hideKeyboard(adapter.activity);
            adapter.progressDialog = CommonMethods.showCancelableLoadingDialog(adapter.progressDialog, adapter.activity, false);
            adapter.apiService = ApiClient.createTokenClient().create(APIInterface.class);

            Call downloadCorporateDoc = null;
            try {
                System.out.println("urllrlr "+url+"?"+buildQueryString(JSON));
                System.out.println("urllrlr paramms "+adapter.sfGroupId+"filelle "+ adapter.fileName+" params "+JSON);
                // The request is url + "?" + query, e.g.
                // "...downloadCorporateDoc?groupID=G1&fileName=claim.pdf".
                downloadCorporateDoc = adapter.apiService.getAPICowin(url+"?"+buildQueryString(JSON));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            downloadCorporateDoc.enqueue(new PdfDownloadCallback(adapter));
        } else {
            CommonMethods.profileCompleteness(adapter.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
    /**
     * Joins each key of json as key=value pairs separated by "&", with both sides URL-encoded as
     * UTF-8. For example, {"groupID":"G 1","fileName":"a&b.pdf"} gives
     * "groupID=G+1&fileName=a%26b.pdf". An empty object yields "", leaving a bare "?" on the URL.
     */
    public static String buildQueryString(JSONObject json) throws UnsupportedEncodingException {
        StringBuilder params = new StringBuilder();

        boolean isFirst = true;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = null;

            try {
                value = json.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // isFirst keeps a leading "&" off the first pair.
            if (isFirst) {
                isFirst = false;
            } else {
                params.append("&");
            }

            params.append(URLEncoder.encode(key, "UTF-8"));
            params.append("=");
            params.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }

        return params.toString();
    }
    /**
     * Copies the body into Downloads using fileName with spaces turned into underscores, so "My
     * Doc.pdf" becomes "My_Doc.pdf", and an existing file of that name is overwritten. It returns
     * true after flushing and false on an IOException, including one raised while closing.
     */
    public final boolean saveResponseToFile(ResponseBody response) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                String safeName = fileName.replace(" ", "_");
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + safeName;
                // Reads in 4 KB chunks until read returns -1 at end of stream, writing only the
                // bytes actually read each time.
                byte[] fileReader = new byte[4096];

                long fileSize = response.contentLength();

                inputStream = response.byteStream();
                outputStream = new FileOutputStream(new File(filePath));

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
