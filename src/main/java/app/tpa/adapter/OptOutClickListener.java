/*
 * Opens a title-less confirmation dialog when a member's opt-out control is tapped. Confirming
 * hands the dialog to OptOutConfirmListener, which sends the request; the other button only
 * dismisses it.
 */
package app.tpa.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollemberModel;

public class OptOutClickListener implements View.OnClickListener {
    public final EnrollMembersAdapter adapter;
    public final EnrollemberModel member;
    /**
     * Position of the member when the row was bound; DeleteMemberTask removes the member at this
     * position on success.
     */
    public final int position;

    public OptOutClickListener(EnrollMembersAdapter adapter, EnrollemberModel member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(this.adapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_opt_out_tpa);
        dialog.setCancelable(true);
        // The yes button is held in cancel and starts the opt-out, while the no button, held in
        // done, only closes the dialog.
        TextView cancel = dialog.findViewById(R.id.btn_alert_yes);
        TextView done = dialog.findViewById(R.id.btn_alert_no);
        TextView txt_success = dialog.findViewById(R.id.txt_success);
        TextView txt_dialog = dialog.findViewById(R.id.txt_successmsg);
        txt_success.setText("Opt-Out");
        txt_dialog.setText("You clicked on Opt-Out. Do you wish to continue?");
        cancel.setOnClickListener(new OptOutConfirmListener(this, dialog));

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
