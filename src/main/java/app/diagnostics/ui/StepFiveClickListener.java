package app.diagnostics.ui;

import android.view.Gravity;
import android.view.View;

// Drawer step 5
public class StepFiveClickListener implements View.OnClickListener
{
    public final SelectTestFragment testFragment;

    public StepFiveClickListener(SelectTestFragment testFragment)
    {
        this.testFragment = testFragment;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the filter drawer (gravity 5, the right edge).
        testFragment.drawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
