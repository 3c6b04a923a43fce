/*
 * Wraps a notifyDataSetChanged call on the hospital list adapter in a Runnable, for code that
 * takes a Runnable.
 */
package app.ui.appointment;

public class NotifyAdapterRunnable implements Runnable {
    public final NearbyHospitalFragment.HospitalListAdapter adapter;

    public NotifyAdapterRunnable(NearbyHospitalFragment.HospitalListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
