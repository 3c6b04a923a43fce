/*
 * Removes one uploaded document from the adapter's list when its remove control is clicked. It
 * then passes the updated list to uploadListener.onDocsReady and refreshes the adapter.
 */
package app.cashless.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.UploadDocData;

public class UploadDocRemoveClickListener implements View.OnClickListener {
    public final UploadDocAdapter adapter;
    public final UploadDocData data;
    public UploadDocRemoveClickListener(UploadDocAdapter adapter, UploadDocData data) {
        this.adapter=adapter;
        this.data=data;
    }
    @Override
public void onClick(View view) {
        String docId = data.docId;
        try {
            // The document is removed only when its docId is non-null and non-empty; otherwise the
            // list stays as it is, but the listener call and the refresh below still run.
            if (data.docId != null && !data.docId.equalsIgnoreCase("")
                    && data.docId.equalsIgnoreCase(docId)) {
                adapter.uploadDocs.remove(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.uploadListener.onDocsReady(adapter.uploadDocs);
        adapter.notifyDataSetChanged();

    }
}
