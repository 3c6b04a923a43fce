/*
 * Opens VelriRelFragment's height picker bound to the father's height label, so the picked height
 * is written into that label.
 */
package app.velrirel;

import android.view.View;

public class FatherHeightClickListener implements View.OnClickListener {

    VelriRelFragment fragment;

    public FatherHeightClickListener(VelriRelFragment context) {
        fragment = context;

    }

    @Override
    public void onClick(View v) {
        fragment.new HeightSelectDialog(fragment.getActivity(), fragment.fatherHeightView).show();
    }
}
