/*
 * Drives step-by-step navigation through the consultation screens. For each kind of consultation
 * it keeps an ordered list of activity simple names, and it starts the activity that follows the
 * current one. getNextScreen picks a list from the active consultation's consultation_talknow flag
 * and consultation_type. It returns the next name, null at the end of a list, or "not_found" when
 * the screen or the type is unknown. navigateFromActivity wraps it: it handles the home shortcut
 * and the profile sub-flow, turns the chosen name into a class in the
 * com.peltezo.vidalhealth.VcGarvavo.Activity package, forwards the current extras and starts that
 * screen. All state here is static, and the lists are public and mutable.
 */
package app.call.session;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationConfirm;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationHealthInfoIntroGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationHealthInfoNew;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationPaymentResponseGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationPaymentGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationUploadGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistScheduleGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;

import java.util.ArrayList;

public class ConsultationFlow {

    /**
     * Set when the health info screen is opened from an existing consultation's health info tab.
     */
    public static Boolean isSelected = false;

    /**
     * Scheduled video steps in order. Each entry is a getSimpleName value, so every listed class
     * must live in the package that navigateFromActivity prefixes before Class.forName. Example:
     * from NewConsultationConfirm (index 4) the next step is NewConsultationPaymentGarvavo. From
     * NewConsultationReasonGarvavo (index 10 of 11) getNextScreen yields null, and navigation
     * stops.
     */
    public static final ArrayList<String> videoFlowScreens = new ArrayList<String>() {{
        add(ClinicGarvavoActivity.class.getSimpleName());
        add(SpecialistGarvavo.class.getSimpleName());
        add(SpecialistScheduleGarvavo.class.getSimpleName());
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(NewConsultationConfirm.class.getSimpleName());
        add(NewConsultationPaymentGarvavo.class.getSimpleName());
        add(NewConsultationPaymentResponseGarvavo.class.getSimpleName());
        add(NewConsultationUploadGarvavo.class.getSimpleName());
        add(NewConsultationHealthInfoIntroGarvavo.class.getSimpleName());
        add(NewConsultationHealthInfoNew.class.getSimpleName());
        add(NewConsultationReasonGarvavo.class.getSimpleName());
    }};

    /**
     * Scheduled phone flow. It matches the video list but adds HomeGarvavoActivity at the end, so
     * the reason screen leads there instead of ending the flow.
     */
    public static final ArrayList<String> phoneFlowScreens = new ArrayList<String>() {{
        add(ClinicGarvavoActivity.class.getSimpleName());
        add(SpecialistGarvavo.class.getSimpleName());
        add(SpecialistScheduleGarvavo.class.getSimpleName());
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(NewConsultationConfirm.class.getSimpleName());
        add(NewConsultationPaymentGarvavo.class.getSimpleName());
        add(NewConsultationPaymentResponseGarvavo.class.getSimpleName());
        add(NewConsultationUploadGarvavo.class.getSimpleName());
        add(NewConsultationHealthInfoIntroGarvavo.class.getSimpleName());
        add(NewConsultationHealthInfoNew.class.getSimpleName());
        add(NewConsultationReasonGarvavo.class.getSimpleName());
        add(HomeGarvavoActivity.class.getSimpleName());
        System.out.println("ccconnn profilee audio ");

    }};

    /**
     * Talk-now flows skip specialist choice, scheduling and payment, and end at
     * HomeGarvavoActivity.
     */
    public static final ArrayList<String> talkNowVideoScreens = new ArrayList<String>() {{
        add(ClinicGarvavoActivity.class.getSimpleName());
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(TalkNowReasonActivity.class.getSimpleName());
        add(NewConsultationUploadGarvavo.class.getSimpleName());
        add(NewConsultationConfirm.class.getSimpleName());
        add(HomeGarvavoActivity.class.getSimpleName());
    }};

    /**
     * Holds the same six steps as talkNowVideoScreens, and getNextScreen picks it when a talk-now
     * consultation has type "Phone". Example: NewConsultationProfileSelectGarvavo (index 1) leads
     * to TalkNowReasonActivity, while HomeGarvavoActivity (index 5 of 6) yields null.
     */
    public static final ArrayList<String> talkNowPhoneScreens = new ArrayList<String>() {{
        add(ClinicGarvavoActivity.class.getSimpleName());
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(TalkNowReasonActivity.class.getSimpleName());
        add(NewConsultationUploadGarvavo.class.getSimpleName());
        add(NewConsultationConfirm.class.getSimpleName());
        add(HomeGarvavoActivity.class.getSimpleName());
        System.out.println("ccconnn profilee talk now");

    }};

    /**
     * ClinicGarvavoActivity is both first and last. indexOf finds the first occurrence, so from
     * that screen the next step is always SpecialistGarvavo.
     */
    public static final ArrayList<String> textFlowScreens = new ArrayList<String>() {{
        add(ClinicGarvavoActivity.class.getSimpleName());
        add(SpecialistGarvavo.class.getSimpleName());
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(NewConsultationHealthInfoNew.class.getSimpleName());
        add(NewConsultationReasonGarvavo.class.getSimpleName());
        add(NewConsultationUploadGarvavo.class.getSimpleName());
        add(NewConsultationConfirm.class.getSimpleName());
        add(NewConsultationPaymentGarvavo.class.getSimpleName());
        add(NewConsultationPaymentResponseGarvavo.class.getSimpleName());
        add(ClinicGarvavoActivity.class.getSimpleName());
    }};

    /**
     * Profile sub-flow, read by navigateFromActivity rather than getNextScreen. Positions matter:
     * index 0 is the select screen that branches, and indexes 1 and 2 are its two targets, so
     * reordering changes which screen opens.
     */
    public static final ArrayList<String> profileFlowScreens = new ArrayList<String>() {{
        add(NewConsultationProfileSelectGarvavo.class.getSimpleName());
        add(NewConsultationProfileAddGarvavo.class.getSimpleName());
        add(InfoUpdate.class.getSimpleName());
    }};

    /**
     * Returns the simple name of the screen after currentScreenName. The name must appear in at
     * least one of the five consultation lists; otherwise "not_found" comes back without the
     * active consultation being read. consultation_type must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public static String getNextScreen(String currentScreenName) {
        String nextScreenName = "not_found";
        if (phoneFlowScreens.contains(currentScreenName) || videoFlowScreens.contains(currentScreenName) || textFlowScreens.contains(currentScreenName) ||
                talkNowPhoneScreens.contains(currentScreenName) || talkNowVideoScreens.contains(currentScreenName)) {
            // Talk-now consultations only handle "Phone" and "Video". Any other type, "Text"
            // included, falls to default and returns "not_found".
            if (AppUtils.getActiveConsultation().consultation_talknow) {

                System.out.println("ccconnn 111 " + AppUtils.getActiveConsultation().consultation_type);

                switch (AppUtils.getActiveConsultation().consultation_type) {

                    case "Phone":

                        // A screen missing from this list gives indexOf -1. That never equals size
                        // - 1, so get(0) is returned and the flow restarts at
                        // ClinicGarvavoActivity.
                        if (talkNowPhoneScreens.indexOf(currentScreenName) != (talkNowPhoneScreens.size() - 1)) {
                            return talkNowPhoneScreens.get(talkNowPhoneScreens.indexOf(currentScreenName) + 1);
                        }
                        break;
                    case "Video":
                        if (talkNowVideoScreens.indexOf(currentScreenName) != (talkNowVideoScreens.size() - 1)) {
                            return talkNowVideoScreens.get(talkNowVideoScreens.indexOf(currentScreenName) + 1);
                        }
                        break;
                    default:
                        return nextScreenName;
                }
            } else {
                System.out.println("ccconnn 222 " + AppUtils.getActiveConsultation().consultation_type);
                // Scheduled consultations use the full lists. The -1 rule described for talk-now
                // Phone applies here too: for example, TalkNowReasonActivity under "Video" is not
                // in videoFlowScreens and so yields ClinicGarvavoActivity.
                switch (AppUtils.getActiveConsultation().consultation_type) {
                    case "Text":
                        // Text example: NewConsultationPaymentResponseGarvavo is index 8 of 10, so
                        // ClinicGarvavoActivity at index 9 comes next. indexOf never reports index
                        // 9, so the Text case never reaches its break.
                        if (textFlowScreens.indexOf(currentScreenName) != (textFlowScreens.size() - 1)) {
                            return textFlowScreens.get(textFlowScreens.indexOf(currentScreenName) + 1);
                        }
                        break;
                    case "Phone":
                        if (phoneFlowScreens.indexOf(currentScreenName) != (phoneFlowScreens.size() - 1)) {
                            return phoneFlowScreens.get(phoneFlowScreens.indexOf(currentScreenName) + 1);
                        }
                        break;
                    case "Video":
                        if (videoFlowScreens.indexOf(currentScreenName) != (videoFlowScreens.size() - 1)) {
                            return videoFlowScreens.get(videoFlowScreens.indexOf(currentScreenName) + 1);
                        }
                        break;
                    default:
                        return nextScreenName;
                }
            }
            // Reached only when the current screen is the last one of its flow
            nextScreenName = null;
        }
        return nextScreenName;
    }

    /**
     * Starts the screen that follows activity. currentIntent may be null on most paths, and its
     * extras, if any, are copied onto the next intent. Nothing starts when the next name is null,
     * as at the end of a flow, or when it equals the current screen.
     */
    public static void navigateFromActivity(Activity activity, Intent currentIntent) {
        String currentActivityName = activity.getClass().getSimpleName();
        String nextActivityName = null;
        // A true "to_home" extra overrides every list and targets the class named Home in the
        // activity package.
        if (currentIntent != null && currentIntent.getBooleanExtra("to_home", false)) {
            nextActivityName = "Home";
        } else {
            if (profileFlowScreens.contains(currentActivityName)) {
                if (currentActivityName.equals(profileFlowScreens.get(0))) {
                    // A true "is_newprofile" extra opens NewConsultationProfileAddGarvavo;
                    // otherwise InfoUpdate opens.
                    nextActivityName = profileFlowScreens.get(currentIntent.getBooleanExtra("is_newprofile", false) ? 1 : 2);
                } else {
                    // From NewConsultationProfileAddGarvavo or InfoUpdate, the flow resumes as if
                    // leaving the select screen. Example: on a scheduled video consultation that
                    // screen is index 3 of videoFlowScreens, so NewConsultationConfirm opens.
                    nextActivityName = getNextScreen(profileFlowScreens.get(0));
                }
            } else {
                nextActivityName = getNextScreen(currentActivityName);
            }
        }
        // A "not_found" result is not filtered here; it goes to Class.forName like any other name.
        if (nextActivityName != null && !nextActivityName.equals(currentActivityName)) {
            try {

                // The name is resolved by reflection, so it must match a class in exactly this
                // package. List entries come from getSimpleName, which drops the package.
                Intent nextIntent = new Intent(activity, Class.forName("com.peltezo.vidalhealth.VcGarvavo.Activity." + nextActivityName));
                // Forwarding every extra keeps values such as home_index and is_newprofile
                // available to the next screen.
                if (currentIntent != null && currentIntent.getExtras() != null) nextIntent.putExtras(currentIntent.getExtras());

                if (nextActivityName.equals("Home")) {
                    int homeIndex = 0;
                    try {
                        // None of the shown list entries is "Home", so this branch follows the
                        // to_home path, where currentIntent was already checked non-null. A
                        // missing home_index gives 0.
                        homeIndex = currentIntent.getIntExtra("home_index", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The index is stored before startActivity, so the value is already set when
                    // the next screen is created.
                    SpecialistUtils.counter = homeIndex;
                    // NEW_TASK together with CLEAR_TASK replaces the whole task, so Home becomes
                    // its root and back cannot return into the consultation screens.
                    nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.overridePendingTransition(R.anim.activityentering_onfinish, R.anim.activityleaving_onfinish);
                }
                activity.startActivity(nextIntent);
            } catch (ClassNotFoundException e) {
                String err = "err" + e;
                e.printStackTrace();
            }
        }

        Boolean closeActivity = false;
        // Only an activity whose simple name is exactly "NewConsultationProfileAdd" goes back
        // after the next screen has been started; other screens are not closed here.
        if (activity.getClass().getSimpleName().equals("NewConsultationProfileAdd")) {
            closeActivity = true;
        }

        if (closeActivity) activity.onBackPressed();

    }
}
