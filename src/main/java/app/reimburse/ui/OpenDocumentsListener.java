/*
 * Opens the documents list screen from the adapter's activity. The intent carries no extras, so
 * the new screen receives nothing about which row was tapped.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

public class OpenDocumentsListener implements View.OnClickListener {
    public final IntimationAdapter holder;

    public OpenDocumentsListener(IntimationAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent documents = new Intent(holder.activity, DocumentsListActivity.class);
        holder.activity.startActivity(documents);
    }
}
