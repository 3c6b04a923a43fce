/*
 * Wraps notifyDataSetChanged on one DateAdapter in a Runnable, so callers can post a full
 * date-strip redraw to the UI thread.
 */
package app.diagnostics.ui;

public class NotifyAdapterRunnable implements Runnable {
    public final AppointmentSlotFragment.DateAdapter adapter;

    public NotifyAdapterRunnable(AppointmentSlotFragment.DateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
