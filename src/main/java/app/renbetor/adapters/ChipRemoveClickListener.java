/*
 * Removes a symptom chip when its close icon is clicked: the row's position is read at click time
 * from the item's holder, and that entry is dropped from the owning adapter's list before a full
 * refresh.
 */
package app.renbetor.adapters;

import android.view.View;

public class ChipRemoveClickListener implements View.OnClickListener{
    public final SymptomChipAdapter.SymptomChipViewHolder adapterHolder;
    public final SymptomChipAdapter.SymptomChipViewHolder itemHolder;

    public ChipRemoveClickListener(SymptomChipAdapter.SymptomChipViewHolder adapterHolder, SymptomChipAdapter.SymptomChipViewHolder itemHolder){
        this.adapterHolder = adapterHolder;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        int position = itemHolder.getAdapterPosition();
        // getAdapterPosition gives -1 when the holder no longer maps to a data position, for
        // example while a layout is pending, and the click is then ignored.
        if (position < 0) {
            return;
        }
        // Example: with [A, B, C], tapping B's close icon gives position 1 and leaves [A, C]. The
        // full refresh then rebinds the rows that shifted.
        adapterHolder.adapter.symptoms.remove(position);
        adapterHolder.adapter.notifyDataSetChanged();
    }
}
