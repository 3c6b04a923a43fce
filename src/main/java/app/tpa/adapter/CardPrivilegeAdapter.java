/*
 * Lists privilege entries in a RecyclerView, each row showing the model's content text and, when
 * content_type is non-empty, an action button. Clicks go to CardActionClickListener, which reaches
 * this adapter's activity through the inner view holder.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.CardPrevilageModel;

import java.util.ArrayList;

public class CardPrivilegeAdapter extends RecyclerView.Adapter<CardPrivilegeAdapter.CardPrivilegeViewHolder> {
    public Activity activity;
    public ArrayList<CardPrevilageModel> models;

    public CardPrivilegeAdapter(Activity activity, ArrayList<CardPrevilageModel> models) {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public CardPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = activity.getLayoutInflater().inflate(R.layout.card_preveilage_adapter, parent, false);
        return new CardPrivilegeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CardPrivilegeViewHolder holder, int position) {

        CardPrevilageModel model = this.models.get(position);
        holder.contentText.setText(model.content);
        // An empty content_type means the row has no action. Any non-empty type shows the button:
        // "pharmacy" (case ignored) reads "Order Now" and every other type reads "Book Now".
        if (!model.content_type.equalsIgnoreCase("")) {
            holder.button.setVisibility(View.VISIBLE);
            if (model.content_type.equalsIgnoreCase("Pharmacy")) {
                holder.button.setText("Order Now");
            } else {
                holder.button.setText("Book Now");
            }
            // A new listener is set on every bind, so a recycled holder acts on the model it now
            // shows.
            holder.button.setOnClickListener(new CardActionClickListener(holder, model));
        } else {
            // Hidden explicitly because a recycled holder may still have the button visible from
            // an earlier row.
            holder.button.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called on it.
        return models != null ? models.size() : 0;
    }

    /**
     * Non-static so each holder can reach the enclosing adapter and its activity.
     */
    public class CardPrivilegeViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        public TextView contentText;
        // Enclosing adapter, reached by the click listener
        final CardPrivilegeAdapter adapter = CardPrivilegeAdapter.this;

        public CardPrivilegeViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.btn_book);
            contentText = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }
}
