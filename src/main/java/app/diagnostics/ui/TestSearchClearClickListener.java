/*
 * Clears the search field of the owning test-selection fragment when tapped.
 */
package app.diagnostics.ui;

import android.view.View;

public class TestSearchClearClickListener implements View.OnClickListener {
    public final SelectTestFragment owner;

    public TestSearchClearClickListener(SelectTestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.searchField.setText("");
    }
}
