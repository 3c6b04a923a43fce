/*
 * On click, builds a full-screen erase-data popup over the stress activity and stores it in the
 * activity's popupWindow field, where the dismiss and exit listeners later read it to close it.
 * The btn_cancel button closes the popup and finishes the activity, while btn_no_cancel only
 * closes the popup.
 */
package app.lifestyle2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;
import com.peltezo.vidalhealth.R;

public class StressEraseDataListener implements View.OnClickListener {
    public final StressActivity activity;

    public StressEraseDataListener(StressActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_erase_data_popup, null);
        // Each click replaces the stored reference, so both button listeners act on the newest
        // popup.
        activity.popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
        final Button btn_nocancel = (Button) customView.findViewById(R.id.btn_no_cancel);
        // Focusability is set before showAtLocation because a PopupWindow applies that flag at the
        // moment it is shown.
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.showAtLocation(customView, Gravity.CENTER_VERTICAL, 0, 0);
        activity.popupWindow.setOutsideTouchable(true);
        btn_cancel.setOnClickListener(new StressExitListener(activity));
        btn_nocancel.setOnClickListener(new StressDismissListener(activity));
    }

}
