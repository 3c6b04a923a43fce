/*
 * Click handler that opens a confirmation popup over the eating habits screen and wires the
 * popup's two buttons to the close and dismiss listeners. The window is stored in
 * activity.popupWindow, and both listeners receive the activity so they can reach it.
 */
package app.lifestyle2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;
import com.peltezo.vidalhealth.R;

public class EraseDataPopupListener implements View.OnClickListener {

    public final EatingHabitsActivity activity;

    public EraseDataPopupListener(EatingHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_erase_data_popup, null);
        // Both sizes of -1 are MATCH_PARENT, so the popup fills the window. Each click replaces
        // any earlier window reference held by the activity.
        activity.popupWindow = new PopupWindow(popupView, -1, -1);

        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        Button btnNoCancel = popupView.findViewById(R.id.btn_no_cancel);

        // Focus is set before showAtLocation because a PopupWindow takes its focusability when it
        // is shown.
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
        activity.popupWindow.setOutsideTouchable(true);

        btnCancel.setOnClickListener(new EatingHabitsCloseListener(activity));
        btnNoCancel.setOnClickListener(new EatingHabitsDismissListener(activity));
    }
}
