package app.diagnostics.ui;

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
        // Jumps the drawer straight to step 5, whichever view was clicked.
        testFragment.drawerLayout.selectStep(5);
    }
}
