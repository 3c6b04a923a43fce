/*
 * Confirms the removal of one test from the preview list. It subtracts the test's amount from the
 * fragment's running total and shows the new total, removes the test and refreshes the adapter. It
 * then saves the remaining list as JSON under diagnosticsListKey and closes the dialog.
 */
package app.diagnostics.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

public class RemoveTestClickListener implements View.OnClickListener {
    public final PreviewTestsFragment.TestPreviewAdapter adapter;
    public final int position;
    public final AlertDialog dialog;

    public RemoveTestClickListener(PreviewTestsFragment.TestPreviewAdapter testAdapter, int itemPosition, AlertDialog removeDialog) {
        adapter = testAdapter;
        position = itemPosition;
        dialog = removeDialog;
    }

    @Override
    public void onClick(View view) {
        TestPreviewModel removedTest = adapter.fragment.tests.get(position);
        // getTestAmount must parse as a double; otherwise NumberFormatException is thrown before
        // the total, the list or the stored data change.
        adapter.fragment.totalAmount -= Double.parseDouble(adapter.fragment.tests.get(position).getTestAmount());
        adapter.fragment.pricingText.setText(CommonUtils.newBuilderWithString("").append(adapter.fragment.totalAmount).toString());
        // Removal is by object rather than by index, so position only has to be right for the
        // reads above.
        adapter.fragment.tests.remove(removedTest);
        adapter.notifyDataSetChanged();
        // Saving after the removal keeps the stored list equal to what the adapter now shows.
        String updatedList = new Gson().toJson(adapter.fragment.tests);
        EcardHelper.putPrefString(adapter.fragment.getActivity(), "login", CommonMethods.diagnosticsListKey, updatedList);
        dialog.dismiss();
    }
}
