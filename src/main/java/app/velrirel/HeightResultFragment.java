/*
 * Shows the predicted child height in feet and inches and draws three bars for father, mother and
 * child, each scaled to that person's height. Every value comes from the activity values stored by
 * CalculateClickListener and read in onViewCreated, so that listener must run before this fragment
 * is shown.
 */
package app.velrirel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenVelriRel;

public class HeightResultFragment extends Fragment {

    private String className = getClass().getName();
    private View rootView;

    LinearLayout fatherLayout, motherLayout, childLayout;
    TextView resultView, childNoteView, childLabel;

    Double fatherHeightCm=0.0,motherHeightCm=0.0,childHeightCm=0.0;
    /**
     * 213.36 cm equals 7 ft; a height that size fills the full bar length barMaxPx, and shorter
     * heights get a proportional share of it.
     */
    Double maxHeightCm=213.36;
    int barMaxPx=260;

    String gender;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_height_predictor_result, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fatherHeightCm= Double.parseDouble(CommonMethods.getActivityValue(getActivity(), "height_father_height_cm"));
        motherHeightCm= Double.parseDouble(CommonMethods.getActivityValue(getActivity(), "height_mother_height_cm"));
        childHeightCm= Double.parseDouble(CommonMethods.getActivityValue(getActivity(), "height_child_height_cm"));
        gender=CommonMethods.getActivityValue(getActivity(), "gender");


        // Views are looked up on the root inflated in onCreateView rather than on the view passed
        // in.
        view = rootView;
        childLabel=view.findViewById(R.id.child_tv);
        childNoteView=view.findViewById(R.id.child_text_tv);
        resultView=view.findViewById(R.id.result_tv);
        fatherLayout=view.findViewById(R.id.father_height_ly);
        motherLayout=view.findViewById(R.id.mother_height_ly);
        childLayout=view.findViewById(R.id.child_height_ly);

        // Whole feet first, then the leftover whole inches, both truncated: 176.68 cm gives 176.68
        // / 30.48 = 5.79, so 5 ft, and 69.56 - 60 = 9.56, so 9 in; the text pairs 5 with " feet "
        // and 9 with " inches".
        int childHeightFt = (int)(childHeightCm/30.48), childHeightIn = (int)(childHeightCm/2.54 - childHeightFt*12);
        resultView.setText(CommonUtils.newBuilderIntString(childHeightFt," feet ").append(childHeightIn).append(" inches").toString());

        // Any gender other than "Boy" is labelled as daughter.
        if(gender.equals("Boy")){childLabel.setText("son"); childNoteView.setText("SON");}
        else {childLabel.setText("daughter"); childNoteView.setText("DAUGHTER");}
        // Each height becomes a bar length out of 260: 177.8 cm gives 177.8 / 213.36 * 260 =
        // 216.67, which intValue truncates to 216.
        Double fatherHeightPx=(fatherHeightCm/maxHeightCm)*barMaxPx, motherHeightPx=(motherHeightCm/maxHeightCm)*barMaxPx, childHeightPx=(childHeightCm/maxHeightCm)*barMaxPx;
        int finalFatherHeightPx=fatherHeightPx.intValue(), finalMotherHeightPx=motherHeightPx.intValue(), finalChildHeightPx=childHeightPx.intValue();

        //bar heights scaled against the maximum height
        setBarHeight(fatherLayout, finalFatherHeightPx);
        setBarHeight(motherLayout, finalMotherHeightPx);
        setBarHeight(childLayout, finalChildHeightPx);
    }

    /**
     * Sets the bar's height from the given length through CommonMethods.dipToPx and fixes its
     * width at the same conversion of 40, so every bar has the same width and differs only in
     * height.
     */
    public void setBarHeight(LinearLayout layout, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = CommonMethods.dipToPx(height);
        layoutParams.width = CommonMethods.dipToPx(40);
        layout.setLayoutParams(layoutParams);


    }
}
