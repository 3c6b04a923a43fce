/*
 * Validates the two parent heights and the chosen gender on the height-predictor form, converts
 * the feet-and-inches labels to centimetres, and estimates the child's height from them. The three
 * centimetre values and the gender are stored as activity values under fixed keys, which
 * HeightResultFragment reads back, so they must be written before that fragment's view is created.
 * The listener then shows HeightResultFragment in the activity's fragment container and adds it to
 * the activity's title and fragment lists.
 */
package app.velrirel;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenVelriRel;

import java.util.Objects;

import androidx.fragment.app.FragmentManager;
public class CalculateClickListener implements View.OnClickListener {

    VelriRelFragment fragment;

    public CalculateClickListener(VelriRelFragment context) {
        fragment = context;

    }

    @Override
    public void onClick(View view) {
        // A label still reading "Select" means nothing was picked in the height dialog; the checks
        // run father, mother, gender in that order, and only the first missing one is reported.
        if(fragment.fatherHeightView.getText().toString().equals("Select"))
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Father's height missing", false);
        else if(fragment.motherHeightView.getText().toString().equals("Select"))
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Mother's height missing", false);
        else if(!CommonMethods.isValidString(fragment.gender))
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Gender is missing", false);
        else {
            String fatherHeightStr = fragment.fatherHeightView.getText().toString().trim(), motherHeightStr = fragment.motherHeightView.getText().toString().trim();
            // Labels have the form built by VelriRelFragment, e.g. "5 ft 10 in", so splitting on "
            // ft " gives "5" and "10 in", and removing " in" leaves "10"; a label in any other
            // form makes the parse below throw.
            String fatherHeightSubstrs[] = fatherHeightStr.split(" ft "), motherHeightSubstrs[] = motherHeightStr.split(" ft ");
            int fatherHeightFt = Integer.parseInt(fatherHeightSubstrs[0]), fatherHeightIn = Integer.parseInt(fatherHeightSubstrs[1].replace(" in", ""));
            int motherHeightFt = Integer.parseInt(motherHeightSubstrs[0]), motherHeightIn = Integer.parseInt(motherHeightSubstrs[1].replace(" in", ""));
            // One foot is 30.48 cm and one inch 2.54 cm, so 5 ft 10 in gives 152.4 + 25.4 = 177.8
            // cm and 5 ft 4 in gives 162.56 cm; with those parents a boy gets (162.56 + 13 +
            // 177.8) / 2 = 176.68 cm and any other gender (162.56 + 177.8 - 13) / 2 = 163.68 cm.
            Double fatherHeight_cm = fatherHeightFt * 30.48 + fatherHeightIn * 2.54, motherHeight_cm = motherHeightFt * 30.48 + motherHeightIn * 2.54, childHeight_cm;

            //Calculation to estimate height
            if(fragment.gender.equals("Boy")) childHeight_cm = (motherHeight_cm + 13 + fatherHeight_cm) / 2;
            else childHeight_cm = (motherHeight_cm + (fatherHeight_cm - 13)) / 2;

            //Saving the values for the result screen
            CommonMethods.putActivityValue(fragment.getActivity(), "height_father_height_cm", fatherHeight_cm + "");
            CommonMethods.putActivityValue(fragment.getActivity(), "height_mother_height_cm", motherHeight_cm + "");
            CommonMethods.putActivityValue(fragment.getActivity(), "height_child_height_cm", childHeight_cm + "");
            CommonMethods.putActivityValue(fragment.getActivity(), "gender", fragment.gender + "");
            CommonMethods.getActivityValue(fragment.getActivity(), "height_father_height_cm");
            CommonMethods.getActivityValue(fragment.getActivity(), "height_mother_height_cm");
            CommonMethods.getActivityValue(fragment.getActivity(), "height_child_height_cm");

            // The cast needs the host activity to be a ScreenVelriRel; requireNonNull throws at
            // once if the fragment has no activity.
            ScreenVelriRel activity = (ScreenVelriRel)fragment.getActivity();
            Objects.requireNonNull(activity);
            // This is true only when the runtime class's simple name is VelriRelFragment,
            // so it is false for subclasses with other names.
            if (fragment.getClass().getSimpleName().equals(VelriRelFragment.class.getSimpleName()))
            {
                HeightResultFragment heightResultFragment = new HeightResultFragment();
                CommonMethods.setToolbar(ScreenVelriRel.instance, "Height Predictor",true);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                int backStackCount;
                // This counts fragments the manager currently holds, not back-stack entries: with
                // none, the result is added to the container, otherwise it replaces whatever the
                // container shows.
                if(fragmentManager.getFragments() != null) backStackCount = fragmentManager.getFragments().size();
                else backStackCount = 0;

                if (backStackCount == 0) {
                    fragmentTransaction.add(R.id.fragment_height_predictor, heightResultFragment, HeightResultFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.fragment_height_predictor, heightResultFragment, HeightResultFragment.class.getSimpleName());
                    fragmentTransaction.commit();
                }
                // Both activity lists gain exactly one entry for each result shown, so their
                // lengths stay in step with each other.
                activity.titles.add(HeightResultFragment.class.getSimpleName());
                activity.fragments.add(heightResultFragment);
            }
        }
    }
}
