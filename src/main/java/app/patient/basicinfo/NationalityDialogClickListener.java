/*
 * Builds and shows a nationality picker for an IdProofFragment. Its list is
 * Constants.NATIONALITIES converted by CommonMethods.toItemList, with "India" added as the first
 * row. Taps go to NationalityItemClickListener, back releases to NationalityDialogKeyListener and
 * cancellation to NationalityDialogCancelListener. All three clear or use the owner's state.
 */
package app.patient.basicinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.profile.StringListAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
public class NationalityDialogClickListener implements View.OnClickListener {
    public final IdProofFragment owner;

    public NationalityDialogClickListener(IdProofFragment obj) {
        this.owner = obj;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        View dialogView = owner.getActivity().getLayoutInflater().inflate(R.layout.secondary_card_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        ListView listView = (ListView) dialogView.findViewById(R.id.common_list_lv);
        ((TextView) dialogView.findViewById(R.id.title_tv)).setText("SELECT NATIONALITY");
        ArrayList stringList = CommonMethods.toItemList(Constants.NATIONALITIES);
        // Inserting at 0 shifts every converted entry down one row, e.g. the first NATIONALITIES
        // entry becomes position 1.
        stringList.add(0, "India");
        listView.setAdapter(new StringListAdapter(owner.getContext(), stringList));
        listView.setOnItemClickListener(new NationalityItemClickListener(owner, dialog));
        dialog.setCancelable(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        // Sizing is done after show(), once the window exists, giving a 320 dp wide dialog with
        // content height.
        dialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnKeyListener(new NationalityDialogKeyListener(owner, dialog));
        // Item-click cancel() calls also reach this listener, so loading is cleared after a
        // selection too.
        dialog.setOnCancelListener(new NationalityDialogCancelListener(owner));
    }
}
