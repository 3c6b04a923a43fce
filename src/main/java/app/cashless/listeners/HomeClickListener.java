/*
 * Opens the home screen activity from the adapter's activity on any click. No intent flags are
 * added, so back-stack behaviour follows the home activity's declared launch mode.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeClickListener implements View.OnClickListener {

    public final CashlessHistoryAdapter adapter;

    public HomeClickListener(CashlessHistoryAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, HomeScreenActivityTPA.class);
        adapter.activity.startActivity(intent);
    }
}
