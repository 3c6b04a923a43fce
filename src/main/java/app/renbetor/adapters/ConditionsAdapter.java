/*
 * Lists possible conditions, with each row showing a name, a percentage label and a disabled seek
 * bar filled to that percentage. Rows are inflated from possible_conditions_adapter. Every bind
 * installs a fresh ConditionClickListener that carries the row's model, so tapping a row opens the
 * detail screen for that condition.
 */
package app.renbetor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.ConditionSelectListener;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.PossibleConditionsModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class ConditionsAdapter extends RecyclerView.Adapter{

    public Activity activity;
    public ArrayList<PossibleConditionsModel> conditions;
    public final ConditionSelectListener conditionListener;

    public ConditionsAdapter(Activity activity, ArrayList<PossibleConditionsModel> conditions, ConditionSelectListener listener){
        this.activity = activity;
        this.conditions = conditions;
        this.conditionListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows to bind.
        return this.conditions != null ? this.conditions.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.possible_conditions_adapter, parent,false);
        return new ConditionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConditionViewHolder conditionHolder = (ConditionViewHolder) holder;
        PossibleConditionsModel condition = this.conditions.get(position);
        conditionHolder.nameView.setText(condition.getSymptomName());
        // The raw percentage string is shown with a "%" suffix, so "72" becomes "72%".
        conditionHolder.percentageView.setText(condition.getPercentage() + "%");
        // Disabled so the bar only displays the value and the user cannot drag it.
        conditionHolder.seekBar.setEnabled(false);
        try {
            // Only whole numbers parse. A value such as "72.5" throws NumberFormatException, which
            // is printed, and setProgress is skipped while the label still shows the text.
            int percentage = Integer.parseInt(condition.getPercentage());
            conditionHolder.seekBar.setProgress(percentage);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Rebuilt on each bind because holders are recycled. A listener kept from an earlier bind
        // would still hold another row's model.
        conditionHolder.itemView.setOnClickListener(new ConditionClickListener(conditionHolder, this.conditionListener, condition));
    }

    public class ConditionViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView percentageView;
        public SeekBar seekBar;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txt_symptom_name);
            this.percentageView = (TextView) itemView.findViewById(R.id.txt_percentage);
            this.seekBar = (SeekBar) itemView.findViewById(R.id.seekbar);
        }
    }
}
