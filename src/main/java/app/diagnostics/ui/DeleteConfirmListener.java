/*
 * Asks for confirmation before a test is removed from the preview list, using the shared custom
 * dialog layout. On click it reuses the layout's title, message and two buttons, shows the dialog,
 * then wires CANCEL to DismissClickListener and DELETE to RemoveTestClickListener. Both button
 * listeners receive the view holder's outer adapter and the shown dialog.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

public class DeleteConfirmListener implements View.OnClickListener {
    public final PreviewTestsFragment.TestPreviewAdapter.TestPreviewViewHolder owner;
    /**
     * Row index captured when the listener is created and passed on unchanged to
     * RemoveTestClickListener.
     */
    public final int position;

    public DeleteConfirmListener(PreviewTestsFragment.TestPreviewAdapter.TestPreviewViewHolder t, int i) {
        owner = t;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity supplies both the dialog context and the inflater for the custom
        // view.
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.outerAdapter.activity);
        final View customDialogView = owner.outerAdapter.activity.getLayoutInflater().inflate(R.layout.customdialog_layout, null);
        builder.setView(customDialogView);
        // dialog is not cancelable
        builder.setCancelable(false);
        final LatoRegularText subtitleText = (LatoRegularText) customDialogView.findViewById(R.id.message_lt);
        subtitleText.setText("Are you sure you want to delete this\ntest?");
        ((LatoBoldText) customDialogView.findViewById(R.id.title_lb)).setVisibility(View.GONE);
        final TextView cancelText = (LatoBoldText) customDialogView.findViewById(R.id.no_btn);
        cancelText.setText("CANCEL");
        final TextView deleteText = (LatoBoldText) customDialogView.findViewById(R.id.yes_btn);
        deleteText.setText("DELETE");

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Listeners are attached after create() and show() because the buttons are views inside
        // the custom layout, not AlertDialog buttons.
        cancelText.setOnClickListener(new DismissClickListener(owner.outerAdapter, alertDialog));
        deleteText.setOnClickListener(new RemoveTestClickListener(owner.outerAdapter, position, alertDialog));
    }
}
