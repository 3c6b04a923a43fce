/*
 * Forwards a tap on a list row to the owning SelectionDialog's listener, passing the adapter's
 * item at that position and the position itself, then dismisses the dialog.
 */
package ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectionDialog dialog;

    public ItemClickListener(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        this.dialog.listener.onItemSelected(this.dialog.adapter.getItem(position), position);
        this.dialog.getDialog().dismiss();
    }
}
