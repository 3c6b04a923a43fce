/*
 * Tapping the try-again area calls fetchConsultations, which rechecks the network and either
 * reloads consultations or shows the no-data alert.
 */
package app.notification.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final ConsultationTabsFragment fragment;

    public RetryClickListener(ConsultationTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchConsultations();
    }
}
