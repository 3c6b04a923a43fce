/*
 * Shows the answered symptom questions as a list, one row per SelectedSymptomModel, with the
 * question in one text view and the answer in the other. Rows are inflated from
 * selected_symptom_adapter, and onBindViewHolder hands each model to the holder's bind, so the
 * field-to-view mapping lives in one place.
 */
package app.renbetor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.SelectedSymptomModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class SelectedSymptomAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<SelectedSymptomModel> symptoms;

    public SelectedSymptomAdapter(Activity activity, ArrayList<SelectedSymptomModel> symptoms){
        this.activity = activity;
        this.symptoms = symptoms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.selected_symptom_adapter, parent,false);
        return new SelectedSymptomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedSymptomViewHolder selectedSymptomViewHolder = (SelectedSymptomViewHolder) holder;
        SelectedSymptomModel symptom = this.symptoms.get(position);
        selectedSymptomViewHolder.bind(symptom);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so no bind is requested.
        return this.symptoms != null ? this.symptoms.size() : 0;
    }

    /**
     * Looks up its two text views once when created, so each rebind only has to set text.
     */
    public class SelectedSymptomViewHolder extends RecyclerView.ViewHolder {
        public TextView questionText;
        public TextView answerText;
        public SelectedSymptomViewHolder(View itemView) {
            super(itemView);
            this.questionText = (TextView) itemView.findViewById(R.id.txt_qtn);
            this.answerText = (TextView) itemView.findViewById(R.id.txt_ans);
        }

        /**
         * Both texts are overwritten on every call, so a recycled row shows only the current
         * symptom's question and answer.
         */
        public void bind(SelectedSymptomModel symptom) {
            this.questionText.setText(symptom.getQtn());
            this.answerText.setText(symptom.getAns());
        }
    }
}
