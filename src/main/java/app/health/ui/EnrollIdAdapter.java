/*
 * Binds either a list of plain strings or a list of member records into cards in a RecyclerView,
 * and reports the tapped row through a ResultCallback. The boolean mode chosen at construction
 * decides which list drives the count, the binding and the click index. In member mode, rows come
 * from filteredModels, which EnrollIdFilter replaces when a search runs, and each card shows the
 * balance for the service named by serviceType. Clicks in member mode are mapped back to an index
 * in the unfiltered models list before the callback fires.
 */
package app.health.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;

public class EnrollIdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public Context context;
    public ArrayList<String> names;
    public ArrayList<EnrollIdListModel> models;
    /**
     * Starts as the very same list object as models, so before any search the rows and the
     * unfiltered list line up index for index; EnrollIdFilter swaps in another list when a query
     * runs.
     */
    public ArrayList<EnrollIdListModel> filteredModels;
    /**
     * When true, rows come from filteredModels and show name, relationship and balance; when
     * false, rows come from names and show the name only.
     */
    public boolean membersMode;
    public ResultCallback listener;
    /**
     * Chooses which balance getter onBindViewHolder uses; it is matched exactly against four
     * literal keys, and any other value falls to the default branch.
     */
    public String serviceType;

    public EnrollIdAdapter(Context context, boolean membersMode, ArrayList<String> names, ArrayList<EnrollIdListModel> models, ResultCallback listener, String serviceType) {
        this.context = context;
        this.names = names;
        this.listener = listener;
        this.models = models;
        this.filteredModels = models;
        this.membersMode = membersMode;
        this.serviceType = serviceType;
        if(membersMode){
            notifyItemChanged(0, models.size());
        }

    }

    @Override
    public Filter getFilter() {
        return new EnrollIdFilter(this);
    }

    @Override
    public int getItemCount() {
        if(membersMode){
            return filteredModels.size();
        }else {
            return names.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EnrollIdAdapter.ViewHolder) {
            if(membersMode){
                ((EnrollIdAdapter.ViewHolder) holder).nameView.setText(filteredModels.get(position).getName());
                ((EnrollIdAdapter.ViewHolder) holder).relationView.setText(filteredModels.get(position).getRelationship());
                ((ViewHolder) holder).cardView.setCardBackgroundColor(((ViewHolder) holder).defaultCardColor);
                // The card colour was just reset to the holder's captured default, because a
                // recycled holder may still be grey from an earlier row; each case below greys it
                // again only for a zero or empty balance.
                switch (serviceType){
                    case "health_check_service":
                        ((EnrollIdAdapter.ViewHolder) holder).balanceView.setText("₹" + filteredModels.get(position).getHealthCheckupServiceBalance());
                        // The test is an exact string match, so "0" or "" greys the card while
                        // "0.00" does not; the same rule repeats for each service below.
                        if(filteredModels.get(position).getHealthCheckupServiceBalance().equalsIgnoreCase("0")||filteredModels.get(position).getHealthCheckupServiceBalance().equalsIgnoreCase("")){
                            ((ViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#70C6C8C6"));
                        }

                        System.out.println("ttt DIA");
                        break;

                    case "pharmacy_service":
                        ((EnrollIdAdapter.ViewHolder) holder).balanceView.setText("₹" + filteredModels.get(position).getPharmacyServiceBalance());
                        if(filteredModels.get(position).getPharmacyServiceBalance().equalsIgnoreCase("0")||filteredModels.get(position).getPharmacyServiceBalance().equalsIgnoreCase("")){
                            ((ViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#70C6C8C6"));
                        }

                        System.out.println("ttt HCU");
                        break;

                    case "opd_service":
                        ((EnrollIdAdapter.ViewHolder) holder).balanceView.setText("₹" + filteredModels.get(position).getOpdServiceBalance());
                        if(filteredModels.get(position).getOpdServiceBalance().equalsIgnoreCase("0")||filteredModels.get(position).getOpdServiceBalance().equalsIgnoreCase("")){
                            ((ViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#70C6C8C6"));
                        }

                        System.out.println("ttt phy");
                        break;

                    case "diagnostic_service":
                        ((EnrollIdAdapter.ViewHolder) holder).balanceView.setText("₹" + filteredModels.get(position).getDiagnosticServiceBalance());
                        if(filteredModels.get(position).getDiagnosticServiceBalance().equalsIgnoreCase("0")||filteredModels.get(position).getDiagnosticServiceBalance().equalsIgnoreCase("")){
                            ((ViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#70C6C8C6"));
                        }

                        System.out.println("ttt OPD");
                        break;

                    // Unrecognised service types show ₹0.0 with the default card colour.
                    default:
                        ((EnrollIdAdapter.ViewHolder) holder).balanceView.setText("₹0.0");
                        break;
                }

            }else {
                ((EnrollIdAdapter.ViewHolder) holder).nameView.setText(names.get(position));
                ((EnrollIdAdapter.ViewHolder) holder).relationView.setVisibility(View.GONE);
                ((EnrollIdAdapter.ViewHolder) holder).balanceView.setVisibility(View.GONE);
            }

        }
        // The listener captures the position at bind time, and in member mode that position
        // indexes filteredModels, not models.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(membersMode){
                    String empName= filteredModels.get(position).getName() ;
                    System.out.println("nnnameee " + empName);
                    System.out.println("nnnameee position " + position);

                    // Find the clicked member's index in the unfiltered list
                    int pos = -1;
                    for (int i = 0; i < models.size(); i++) {

                        // The lookup matches on name and stops at the first hit, so for duplicate
                        // names the index of the first such member in models is sent. Example:
                        // with models [Asha, Meena, Ravi] and the query "ra", filteredModels is
                        // [Ravi], and tapping row 0 finds Ravi at index 2 and calls onCode(2).
                        if (models.get(i).getName().equals(empName)) {

                            pos = i;
                            break;

                        }
                    }

                    // When no name matches, the callback is not called and only a log line is
                    // printed.
                    if (pos != -1) {
                        listener.onCode(pos);
                        System.out.println("Employee '" + empName + "' is found at position " + position);

                    } else {

                        System.out.println("Employee '" + empName + "' is not found in the list.");
                    }
                    System.out.println("nnnameee pos " + pos);
                }else {
                    // In names mode no filter applies, so the adapter position is already the
                    // index into names.
                    listener.onCode(position);
                }



            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Both modes share one row layout; names mode hides the relation and balance views at bind
        // time instead of using a separate view type.
        View view = layoutInflater.inflate(R.layout.custom_alert_item, parent, false);
        return new EnrollIdAdapter.ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, relationView, balanceView;
        public CardView cardView;
        public ColorStateList defaultCardColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            // relationView is the view with id tvEmail; in member mode it shows the relationship
            // text.
            relationView = itemView.findViewById(R.id.tvEmail);
            balanceView = itemView.findViewById(R.id.tvBalance);
            cardView = itemView.findViewById(R.id.cardView);
            // Captured at inflation, before any binding changes it, so onBindViewHolder can
            // restore the layout's own card colour on a recycled row.
            defaultCardColor = cardView.getCardBackgroundColor();

        }
    }
}
