/*
 * Shows a searchable list of symptoms and reports the chosen one to a listener. The displayed
 * list, symptoms, and the source list, filteredSymptoms, start as the same object. A query runs
 * SymptomFilter over the source, and publishResults replaces the displayed list with the matches
 * before a full refresh. In each bound row, a tap on the row and a tap on its add button both go
 * to listeners that pass the row's model to the activity's selection handler.
 */
package app.renbetor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.SymptomSelectListener;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.AddSymptomSearchModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class SymptomSearchAdapter extends RecyclerView.Adapter implements Filterable {
    public Activity activity;
    /**
     * Rows shown right now. Each published filter result replaces this list.
     */
    public ArrayList<AddSymptomSearchModel> symptoms;
    // full list the filter searches in
    public ArrayList<AddSymptomSearchModel> filteredSymptoms;
    public final SymptomSelectListener selectListener;
    /**
     * Created on the first getFilter call and reused after that.
     */
    public SymptomFilter filter;

    public SymptomSearchAdapter(Activity activity, ArrayList<AddSymptomSearchModel> symptoms, SymptomSelectListener listener){
        this.activity = activity;
        this.symptoms = symptoms;
        this.selectListener = listener;
        this.filteredSymptoms = symptoms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.add_symptom_search_adapter, parent,false);
        return new SymptomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymptomViewHolder symptomHolder = (SymptomViewHolder) holder;
        // Reads from the displayed list, so positions refer to the current filter result, not the
        // source list.
        AddSymptomSearchModel symptom = this.symptoms.get(position);
        symptomHolder.bind(symptom, this.selectListener);
    }

    @Override
    public int getItemCount() {
        return this.symptoms != null ? this.symptoms.size() : 0;
    }

    @Override
    public Filter getFilter(){
        if(filter == null){
            try{
                filter = new SymptomFilter();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return filter;
    }

    public class SymptomFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Matching ignores case: the query and each name are upper-cased, and a name matches
            // if it contains the query anywhere. For example, "fev" becomes "FEV", which is found
            // in "FEVER" from "Fever", so Fever is kept.
            if(charSequence != null && charSequence.length() > 0){
                charSequence = charSequence.toString().toUpperCase();
                ArrayList<AddSymptomSearchModel> filteredSymptomList = new ArrayList<>();
                for(int i=0;i<filteredSymptoms.size();i++){
                    if(filteredSymptoms.get(i).getSymptomName().toUpperCase().contains(charSequence)){
                        // Each match is copied into a new model built from its name only, so the
                        // result list holds objects separate from the source.
                        AddSymptomSearchModel symptom = new AddSymptomSearchModel(filteredSymptoms.get(i).getSymptomName());
                        filteredSymptomList.add(symptom);
                    }
                }
                results.count = filteredSymptomList.size();
                results.values = filteredSymptomList;
            } else{
                // A null or empty query returns the source list itself, which brings back the full
                // list.
                results.count = filteredSymptoms.size();
                results.values = filteredSymptoms;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            // Android's Filter runs performFiltering on a worker thread and this method on the UI
            // thread, so replacing the list and notifying the adapter happen where views may be
            // touched.
            symptoms = (ArrayList<AddSymptomSearchModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class SymptomViewHolder extends RecyclerView.ViewHolder{
        public TextView symptomNameView;
        public SymptomViewHolder(View itemView) {
            super(itemView);
            ImageButton addIcon = (ImageButton) itemView.findViewById(R.id.img_btn_add_symptom);
            symptomNameView = (TextView) itemView.findViewById(R.id.txt_symptome_name);
        }

        /**
         * The add button and the whole row both get a listener for the same symptom and handler,
         * so either tap selects it.
         */
        public void bind(AddSymptomSearchModel symptom, SymptomSelectListener listener) {
            symptomNameView.setText(symptom.getSymptomName());
            itemView.findViewById(R.id.img_btn_add_symptom).setOnClickListener(new SymptomAddClickListener(this, listener, symptom));
            itemView.setOnClickListener(new SymptomTapListener(this, listener, symptom));
        }
    }
}
