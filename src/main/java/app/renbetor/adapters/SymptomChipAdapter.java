/*
 * Shows the chosen symptoms as chips, each a name with a close icon, backed by a list of strings.
 * Every bind attaches a ChipRemoveClickListener to the close icon. That listener reaches back
 * through the holder's adapter field to remove the string from this adapter's list and refresh it,
 * so the list passed to the constructor is changed in place.
 */
package app.renbetor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.SymptomRemoveListener;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class SymptomChipAdapter extends RecyclerView.Adapter{
    public Activity activity;
    public ArrayList<String> symptoms;
    public final SymptomRemoveListener removeListener;

    public SymptomChipAdapter(Activity activity, ArrayList<String> symptoms, SymptomRemoveListener listener){
        this.activity = activity;
        this.symptoms = symptoms;
        this.removeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Each chip is inflated from flex_box_adapter with attachToRoot false, because
        // RecyclerView adds the view to the parent itself.
        View v = inflater.inflate(R.layout.flex_box_adapter, parent,false);
        return new SymptomChipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymptomChipViewHolder symptomHolder = (SymptomChipViewHolder) holder;
        String symptom = this.symptoms.get(position);
        symptomHolder.bind(symptom);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero chips.
        return this.symptoms != null ? this.symptoms.size() : 0;
    }

    public class SymptomChipViewHolder extends RecyclerView.ViewHolder{
        // owning adapter, used by the remove listener
        public final SymptomChipAdapter adapter = SymptomChipAdapter.this;
        public TextView symptomText;
        public ImageView closeButton;

        public SymptomChipViewHolder(View itemView) {
            super(itemView);
            closeButton = (ImageView) itemView.findViewById(R.id.img_close);
            symptomText = (TextView) itemView.findViewById(R.id.txt_symptom);
        }

        /**
         * The same holder is passed as both arguments. The listener takes the adapter from one
         * and, at click time, the position from the other, so it still removes the right chip
         * after earlier removals have shifted the rows.
         */
        public void bind(String symptom){
            this.symptomText.setText(symptom);
            closeButton.setOnClickListener(new ChipRemoveClickListener(this, this));
        }
    }
}
