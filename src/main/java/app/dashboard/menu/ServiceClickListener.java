/*
 * Click handler for one row of a corporate benefits list: on tap it reads the benefit key at its
 * fixed row position from the adapter's outer activity and starts the matching screen. Most keys
 * build an intent, sometimes add a "from" extra or set a static flag on HomeActivity, then start
 * it through that activity. The quick consultation key instead sets a static talk-now flag and
 * rewrites the active consultation model through AppUtils. It saves that model before handing
 * control to ConsultationFlow and a profile-select screen. A key with no matching case does
 * nothing.
 */
package app.dashboard.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.ListCorporateActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Payment;

import app.call.session.ConsultationFlow;
import app.util.AppUtils;

public class ServiceClickListener implements View.OnClickListener {
    /**
     * Adapter whose outer activity supplies the key list, the launch context and the values copied
     * into the consultation.
     */
    public final ListCorporateActivity.BenefitsAdapter parent;
    /**
     * Row index fixed at construction and used as an index into the outer activity's benefit key
     * list at click time.
     */
    public final int position;

    public ServiceClickListener(ListCorporateActivity.BenefitsAdapter benefitsAdapter, int position) {
        this.parent = benefitsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens the screen that belongs to the tapped benefit key
        String key = parent.outer.benefitKeys.get(position);
        Intent intent;
        // Matching is exact and case-sensitive, and there is no default branch, so an unknown key
        // leaves the tap without effect.
        switch (key) {
            case "e_card":
                intent = new Intent(parent.outer.activity, ZeenaEcardActivity.class);
                parent.outer.startActivity(intent);
                break;
            case "discount_card":
                intent = new Intent(parent.outer.activity, WilsonEcardActivity.class);
                parent.outer.startActivity(intent);
                break;
            case "health_tools":
                intent = new Intent(parent.outer.activity, HealthToolDashBoard.class);
                parent.outer.startActivity(intent);
                break;
            // "fmo" and "smo" open the same activity and differ only in the "from" extra:
            // "ask_doctor" or "second_opinion".
            case "fmo":
                intent = new Intent(parent.outer.activity, AskDoctorActivity.class);
                intent.putExtra("from", "ask_doctor");
                parent.outer.startActivity(intent);
                break;
            case "smo":
                intent = new Intent(parent.outer.activity, AskDoctorActivity.class);
                intent.putExtra("from", "second_opinion");
                parent.outer.startActivity(intent);
                break;
            case "diagnostic_test":
                intent = new Intent(parent.outer.activity, ScreenDiagnosticsActivity.class);
                // "diagnostic_test" and "rt_pcr" open the same screen and differ only in this
                // static flag. It is set before startActivity, and being static it keeps its value
                // until other code changes it.
                HomeActivity.isActiveFlag = false;
                parent.outer.startActivity(intent);
                break;
            case "rt_pcr":
                intent = new Intent(parent.outer.activity, ScreenDiagnosticsActivity.class);
                HomeActivity.isActiveFlag = true;
                parent.outer.startActivity(intent);
                break;
            case "femme_connect":
                // This web activity serves three keys, told apart only by "from": "femme_connect",
                // "order_medicines" and "gp_quick_consultation".
                intent = new Intent(parent.outer.activity, HraWebActivity.class);
                intent.putExtra("from", "femme_connect");
                parent.outer.startActivity(intent);
                break;
            case "opd":
                intent = new Intent(parent.outer.activity, ScreenAppointmentNew.class);
                parent.outer.startActivity(intent);
                break;
            case "online_consultation":
                intent = new Intent(parent.outer.activity, OnlineConsultationCategoryActivity.class);
                parent.outer.startActivity(intent);
                break;
            case "pharmacy":
                intent = new Intent(parent.outer.activity, HraWebActivity.class);
                intent.putExtra("from", "order_medicines");
                parent.outer.startActivity(intent);
                break;
            case "specialist_quick_consultation":
                intent = new Intent(parent.outer.activity, HraWebActivity.class);
                intent.putExtra("from", "gp_quick_consultation");
                parent.outer.startActivity(intent);
                break;
            case "vaccination":
                intent = new Intent(parent.outer.activity, VaccinationWebActivity.class);
                intent.putExtra("from", "vaccination");
                parent.outer.startActivity(intent);
                break;
            case "health_checks":
                // "health_checks" and "child_vaccination" build identical intents with an empty
                // "from" extra.
                intent = new Intent(parent.outer.activity, CorporateHealthCheckActivity.class);
                intent.putExtra("from", "");
                String corporate = parent.outer.corporateName;
                int mode = ListCorporateActivity.INITIAL_INDEX;
                Activity home = HomeActivity.activeInstance;
                parent.outer.startActivity(intent);
                break;
            case "child_vaccination":
                intent = new Intent(parent.outer.activity, CorporateHealthCheckActivity.class);
                intent.putExtra("from", "");
                // These assignments reuse locals declared in the health_checks case, since every
                // case of a switch shares one scope.
                home = HomeActivity.activeInstance;
                corporate = parent.outer.corporateName;
                mode = ListCorporateActivity.INITIAL_INDEX;
                parent.outer.startActivity(intent);
                break;
            // The braces give this case its own scope for the locals it declares.
            case "quick_consultation": {
                // The static flag is set before the model is built and stays true even if the
                // steps below fail.
                CommonMethods.isTalkNow = true;
                ListCorporateActivity outer = parent.outer;
                String name = outer.specialistTypeName;
                String permalink = outer.specialistTypePermalink;
                String price = outer.talkNowPrice;

                // A null return here makes the first field write throw, and the catch below
                // absorbs it, so nothing is saved or opened.
                ConsultationModelCreateConsultation model = AppUtils.getActiveConsultation();
                try {
                    // A fresh payment object replaces any earlier one and carries only the
                    // talk-now price read from the activity.
                    model.payment = new ConsultationModel_Payment();
                    model.payment.payment_amount = price;
                    model.consultation_from = "clinic";
                    model.mFilterString = "";
                    // The origin, the empty filter, "general-medicine" and the talk-now flag are
                    // fixed, whatever specialist type was read above.
                    model.mValuePassed = "general-medicine";
                    model.consultation_talknow = true;
                    model.specialist_type = name;
                    model.specialist_type_permalink = permalink;
                    System.out.println("taalkkkkk " + outer.talkNow);
                    model.consultation_type = outer.consultationType;
                    // An empty specialist replaces any previously chosen one.
                    model.specialist = new SpecialistModel();
                    // The model is saved before both navigation steps, so any code they start that
                    // reads the active consultation sees this version.
                    AppUtils.saveActiveConsultation(model);

                    ConsultationFlow.navigateFromActivity(outer, null);

                    // This launch uses the activity itself as context, where the other cases pass
                    // its activity field.
                    Intent i3 = new Intent(outer, NewConsultationProfileSelectGarvavo.class);
                    outer.startActivity(i3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
