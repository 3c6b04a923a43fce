/*
 * Chooses one of three actions on a click from the home screen activity's public fields. If
 * tpaName is "1" and the OPD policy source is BFHL, it posts a JSON body with source, product code
 * and service type "OPD" to a partner URL. Otherwise it shows a policy selection dialog when more
 * than one OPD policy number is listed, or opens BFHLActivity with the product code and source.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

import org.json.JSONObject;

public class BfhlClickListener implements View.OnClickListener{
    public final HomeScreenActivity activity;
    public BfhlClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks ignore case; a null tpaName or opdPolicySource throws NullPointerException
        // here before any branch runs.
        if (activity.tpaName.equalsIgnoreCase("1") && activity.opdPolicySource.equalsIgnoreCase("BFHL")){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("opd_policy_source",activity.opdPolicySource);
                jsonObject.put("product_code",activity.productCode);
                jsonObject.put("service_type","OPD");

            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.postOpdRequest("https://api.example:7744//api/hospital-app/claims/opd/encryption/partner/",jsonObject);

        }else if (activity.opdPolicyNumbers.size() > 1) {
            activity.showSelectionDialog(false, activity.activity, activity.opdPolicyNumbers);
        }
        else {
            // The flag is raised before startActivity and lowered right after it returns in the
            // same call, so it only blocks a tap that arrives while another listener sharing this
            // flag is mid-launch.
            if (!activity.isNavigatingToBfhl) {    // Set processing flag
                activity.isNavigatingToBfhl = true;


                Intent bfhlIntent = new Intent(activity, BFHLActivity.class);
                bfhlIntent.putExtra("product_code", activity.productCode);
                bfhlIntent.putExtra("opd_policy_source", activity.opdPolicySource);
                activity.startActivity(bfhlIntent);
                // Reset flag
                activity.isNavigatingToBfhl = false;
            }
        }
    }
}
