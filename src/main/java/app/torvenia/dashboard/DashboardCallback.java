/*
 * Empty marker type; HealthItemClickListener casts its instance to HealthToolDashBoard.
 */
package app.torvenia.dashboard;

public interface DashboardCallback {
}
