/*
 * Fills the intimation activity's hospital details when a hospital name is picked from a
 * suggestion list. The picked item's text is compared, ignoring case, with each hospital name in
 * the list. A match copies the name, the city and state ids, and the address into the activity,
 * shows the state and city rows, and fills their labels. If both ids are non-empty, it also marks
 * the hospital section as filled.
 */
package app.cashless.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessIntimationActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;

import java.util.ArrayList;

public class HospitalItemClickListener implements AdapterView.OnItemClickListener {
        public final CashLessIntimationActivity activity;
        /**
         * Raw list of HospitalResult items; each element is cast when it is read.
         */
        public final ArrayList hospitals;

        public HospitalItemClickListener(CashLessIntimationActivity activity, ArrayList hospitalList) {
            this.activity = activity;
            this.hospitals = hospitalList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item's toString text is what gets compared with each hospital name.
            String selection = parent.getItemAtPosition(position).toString();
            // The loop does not stop at the first match, so when names repeat, each match is
            // applied in turn and the last one stays in the activity.
            for (int i = 0; i < hospitals.size(); i++) {
                String hospitalName = ((HospitalResult) hospitals.get(i)).getStrHosName();
                if(selection!=null && !selection.equalsIgnoreCase("") && selection.equalsIgnoreCase(hospitalName)) {
                    HospitalResult result = new HospitalResult();
                    result = (HospitalResult) hospitals.get(i);

                    String stateName = "";
                    String cityName = "";
                    // If anything in this block throws, the trace is printed and the labels below
                    // are still set, using whatever names were read before the failure; both stay
                    // empty if it failed at the start.
                    try {
                        activity.stateLay.setVisibility(View.VISIBLE);
                        activity.cityLay.setVisibility(View.VISIBLE);
                        stateName = result.getStateName();
                        cityName = result.getStrCityName();
                        activity.hospitalName = result.getStrHosName();
                        activity.city = result.getStrCityTypeId();
                        activity.state = result.getStrStateTypeId();

                        activity.hospAddress = result.getStrAddress1();
                        // The icon and the green label appear only when both ids are present;
                        // otherwise the section keeps its previous look.
                        if(activity.city!=null && activity.state!=null && !activity.city.equalsIgnoreCase("") && !activity.state.equalsIgnoreCase("")) {
                            activity.hospitalFilledIcon.setVisibility(View.VISIBLE);
                            activity.hospitalDetTextTv.setTextColor(activity.getResources().getColor(R.color.seleted_text_green));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.stateTv.setText(stateName);
                    activity.cityTv.setText(cityName);
                }
            }

        }
    }
