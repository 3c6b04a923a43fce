/*
 * Runnable that calls notifyDataSetChanged on one DateAdapter; DateAdapter.refresh posts it to the
 * UI thread.
 */
package app.ui.appointment;

public class AdapterRefreshRunnable implements Runnable {
    public final AppointmentSlotFragment.DateAdapter adapter;
    public AdapterRefreshRunnable(AppointmentSlotFragment.DateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
