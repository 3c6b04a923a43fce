/*
 * Handles the delete icon of one intimation row. It reads that row's sequence id and stores it as
 * "mInimationSeqId" in a new map on the adapter, then builds and shows a custom yes/no dialog. The
 * dialog goes into the adapter's shared adapterHelper field, because the no and yes listeners
 * receive only the adapter and close the dialog through that field; yes then sends the delete
 * request with the same map and id.
 */
package app.reimburse.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

public class DeleteIntimationClickListener implements View.OnClickListener {
    public final IntimationAdapter holder;
    public final int position;

    public DeleteIntimationClickListener(IntimationAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
            String intimationID;
            // If the position no longer fits the list, or reading the id throws, the id becomes an
            // empty string and the dialog still opens with it.
            try {
                intimationID = String.valueOf(holder.intimations.get(position).getIntimationSeqID());
            }catch (Exception e){
                e.printStackTrace();
                intimationID = "";
            }
            // Each click builds a fresh map, so an id from an earlier row is never sent again.
            holder.extraParams = new HashMap<>();
            holder.extraParams.put("mInimationSeqId", intimationID);

            final HashMap<String, String> params = holder.extraParams;

        final String message = "Are you sure you want to delete this\nintimation?";
        final String header = "Delete Intimation?";

        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        LayoutInflater inflater = holder.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.customdialog_layout, null);
        builder.setView(view);

        final LatoRegularText mssg = (LatoRegularText) view.findViewById(R.id.message_lt);
        mssg.setText(message);

        final TextView title = (LatoBoldText) view.findViewById(R.id.title_lb);
        title.setText(header);

        TextView no = (LatoBoldText) view.findViewById(R.id.no_btn);
        TextView yes = (LatoBoldText) view.findViewById(R.id.yes_btn);

        // This must be stored before either button is clicked, because both button listeners
        // dismiss whatever dialog this field holds at that moment.
        holder.adapterHelper = builder.create();
        holder.adapterHelper.show();

        no.setOnClickListener(new DismissDialogListener(holder));

        yes.setOnClickListener(new ConfirmDeleteListener(holder, params, intimationID));
    }
}
