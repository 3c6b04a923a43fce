/*
 * Builds a full-screen popup from the erase-data layout and shows it over AlcoholActivity. It
 * stores the popup in the activity's popupWindow field so both button listeners can reach it. The
 * cancel button gets AlcoholPopupYesListener, which also finishes the activity. The no-cancel
 * button gets AlcoholPopupNoListener, which only dismisses.
 */
package app.lifestyle2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;
import com.peltezo.vidalhealth.R;

public class AlcoholPopupOpenListener implements View.OnClickListener {
    public final AlcoholActivity activity;

    public AlcoholPopupOpenListener(AlcoholActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.layout_erase_data_popup, null);
        // The field is overwritten on every click, and both button listeners read it when pressed,
        // so they dismiss whichever popup was built last.
        activity.popupWindow
                = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Button cancel = popupView.findViewById(R.id.btn_cancel);
        Button no_cancel = popupView.findViewById(R.id.btn_no_cancel);
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
        activity.popupWindow.setOutsideTouchable(true);
        cancel.setOnClickListener(new AlcoholPopupYesListener(activity));
        no_cancel.setOnClickListener(new AlcoholPopupNoListener(activity));
    }
}
