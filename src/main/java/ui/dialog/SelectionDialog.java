package ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick-list dialog of a searchable spinner: a list of the spinner's items; a click hands the
 * item and its position to the listener and closes the dialog (ItemClickListener).
 */
public class SelectionDialog extends DialogFragment {

    /**
     * Told which item was picked.
     */
    public interface OnItemSelected {
        void onItemSelected(Object item, int position);
    }

    public OnItemSelected listener;
    public ArrayAdapter<Object> adapter;
    public String title;
    public List<Object> items = new ArrayList<>();

    public static SelectionDialog newInstance(List<?> items, String title) {
        SelectionDialog dialog = new SelectionDialog();
        dialog.items = new ArrayList<>(items);
        dialog.title = title;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView listView = new ListView(requireActivity());
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        return new AlertDialog.Builder(requireActivity()).setTitle(title).setView(listView).create();
    }
}
