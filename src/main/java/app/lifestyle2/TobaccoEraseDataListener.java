/*
 * On click, builds a full-screen erase-data popup over the tobacco-use activity and stores it in
 * the activity's popupWindow field, replacing any earlier one. Its btn_cancel and btn_no_cancel
 * buttons get TobaccoUseCloseListener and TobaccoDismissListener, each built around the same
 * activity, which determine what those buttons do.
 */
package app.lifestyle2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;
import com.peltezo.vidalhealth.R;

public class TobaccoEraseDataListener implements View.OnClickListener {
    public final TobaccoUseActivity activity;

    public TobaccoEraseDataListener(TobaccoUseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_erase_data_popup, null);
        // Storing the popup on the activity lets the button listeners reach and close this same
        // instance.
        activity.popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
        final Button btn_nocancel = (Button) customView.findViewById(R.id.btn_no_cancel);
        // Focusability is set before showAtLocation because a PopupWindow applies that flag when
        // it is shown; outside touches are enabled only afterward.
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.showAtLocation(customView, Gravity.CENTER_VERTICAL, 0, 0);
        activity.popupWindow.setOutsideTouchable(true);
        btn_cancel.setOnClickListener(new TobaccoUseCloseListener(activity));
        btn_nocancel.setOnClickListener(new TobaccoDismissListener(activity));
    }

}
