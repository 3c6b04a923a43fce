/*
 * Shows a full-screen gender chooser popup with three options and a cancel button. The popup is
 * stored in fragment.popupWindow so that the option listeners and the cancel listener can dismiss
 * it later. Each option listener also receives the field key "gender" to pass on when saving.
 */
package app.profile.details;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;

public class GenderClickListener implements View.OnClickListener {
    public final ProfileDetailsFragment fragment;
    public GenderClickListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) fragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.edit_profile_gender_popup, null);
        // This replaces any earlier popup reference, so later dismiss calls reach only the newest
        // popup.
        fragment.popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvMale = popUpView.findViewById(R.id.tvMale);
        TextView tvFemale = popUpView.findViewById(R.id.tvFemale);
        TextView tvOther = popUpView.findViewById(R.id.tvOther);

        Button btnCancel = popUpView.findViewById(R.id.btn_cancel);
        // Focusable has to be set before showAtLocation for it to apply to this showing; it lets
        // the popup receive key events such as back.
        fragment.popupWindow.setFocusable(true);
        // The popup is anchored at the bottom of the window, offset by 20 pixels on each axis.
        fragment.popupWindow.showAtLocation(popUpView, Gravity.BOTTOM, 20, 20);
        fragment.popupWindow.setOutsideTouchable(true);
        String gender = "gender";

        tvMale.setOnClickListener(new MaleGenderClickListener(fragment, gender ));
        tvFemale.setOnClickListener(new GenderFemaleListener(fragment, gender ));
        tvOther.setOnClickListener(new GenderOtherListener(fragment, gender ));
        btnCancel.setOnClickListener(new PopupCancelListener(fragment));

    }
}
