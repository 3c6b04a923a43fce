/*
 * Runnable that calls notifyDataSetChanged on the hospital list adapter it holds, so its list view
 * redraws when the task runs.
 */
package app.diagnostics.ui;

public class AdapterRefreshTask implements Runnable {
    public final HospitalSearchFragment.HospitalListAdapter adapter;

    public AdapterRefreshTask(HospitalSearchFragment.HospitalListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
