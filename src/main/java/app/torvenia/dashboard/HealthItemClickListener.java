/*
 * Handles a tap on one dashboard card. It first recolours the card from the item's selected flag.
 * It then casts the callback to HealthToolDashBoard and picks a target activity by the card's list
 * position. For most positions it logs an analytics event with an empty Bundle, and it starts the
 * activity from the dashboard. The position-to-screen mapping is fixed here, so the order of items
 * in the adapter's list must match these cases.
 */
package app.torvenia.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BFC.BFCDetailsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.BBTActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.HealthLogStart;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.TorveNia.VelriRel.HPDetailsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.StartActivity;
import com.peltezo.vidalhealth.Common.Home.HomeItems;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HealthItemClickListener implements View.OnClickListener {

    public final HealthItemAdapter.HealthItemViewHolder holder;
    public final ArrayList items;
    public final int position;
    public final DashboardCallback callback;

    public HealthItemClickListener(HealthItemAdapter.HealthItemViewHolder holder, ArrayList items, int position, DashboardCallback callback)
    {
        this.holder = holder;
        this.items = items;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {

        // A selected item gets a plain white card colour; an unselected one gets the selected
        // rounded-corner drawable. The flag itself is only read here, never changed.
        if (((HomeItems) this.items.get(this.position)).selected) {
            this.holder.cardView.setCardBackgroundColor(holder.adapter.context.getResources().getColor(R.color.white));
        } else {
            this.holder.cardView.setBackgroundResource(R.drawable.selected_rounded_corner);
        }
        // The callback is the dashboard itself; open the tool for the clicked position
        HealthToolDashBoard board = (HealthToolDashBoard) callback;
        Intent intent;
        // Positions 0 to 4 each log a click event before the intent is started. Positions 5 and 6
        // only build the intent. For example, tapping the fourth card (position 3) logs an event
        // and opens HealthLogStart.
        switch (position) {
            case 0:
                {
                    intent = new Intent(board.context, BFCDetailsActivity.class);
                    // The Bundle is empty, so each event is logged with only its name.
                    Bundle bundle = new Bundle();
                    board.analytics.logEvent("ClickedBodyFatCalculatorAnd", bundle);
                    break;
                }
            case 1:
                {
                    intent = new Intent(board.context, HPDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    board.analytics.logEvent("ClickedVelriRelAnd", bundle);
                    break;
                }
            case 2:
                {
                    intent = new Intent(board.context, BBTActivity.class);
                    Bundle bundle = new Bundle();
                    board.analytics.logEvent("ClickedBabyBumpTrackerAnd", bundle);
                    break;
                }
            case 3:
                {
                    intent = new Intent(board.context, HealthLogStart.class);
                    Bundle bundle = new Bundle();
                    board.analytics.logEvent("ClickedHealthLogsAnd", bundle);
                    break;
                }
            case 4:
                {
                    intent = new Intent(board.context, HraWebActivity.class);
                    // Both extras tell the web screen it was opened for the HRA flow.
                    intent.putExtra("FROM_PROFILE", "HRA");
                    intent.putExtra("from", "hra");
                    Bundle bundle = new Bundle();
                    board.analytics.logEvent("ClickedHRAAnd", bundle);
                    break;
                }
            case 5:
                intent = new Intent(board.context, StartActivity.class);
                break;
            case 6:
                {
                    intent = new Intent(board.context, ProfileActivityTPA.class);
                    // This reuses the same FROM_PROFILE value as position 4, so the profile screen
                    // receives the HRA marker.
                    intent.putExtra("FROM_PROFILE", "HRA");
                    break;
                }
            default:
                // Any position beyond 6 leaves the intent null, so the tap only recolours the
                // card.
                intent = null;
                break;
        }
        // The null check keeps out-of-range positions from reaching startActivity.
        if (intent != null) {
            board.startActivity(intent);
        }

    }
}
