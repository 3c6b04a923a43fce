/*
 * Walks from the app's home tile into the online-consultation category screen and then down its
 * talk-now and consult-a-doctor paths under Robolectric, signed in as one test member by signIn().
 * category() taps the tile, builds the activity the tile started and waits for its talk-now price,
 * and most tests start from it. Results are read from the active consultation held by AppUtils,
 * from the intents screens started, and from the texts of the speciality grid. grid() finds that
 * grid among HomeGarvavoActivity's fragments, and FindSpecialistTest reuses it.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.specialist.HospitalGridFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileSelectGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: from the home tile, the consultation home: talk now, and the specialities to consult a doctor in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        Tc.signIn("tc-home");
    }

    /** The app's home screen, its "Online Consultation" tile tapped. */
    private OnlineConsultationCategoryActivity category() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        Tc.waitFor("the tiles", () -> tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Tiles are matched by shown text; the loop covers only tiles laid out as children,
            // which is why the wait above requires at least one.
            if (Tc.shownTexts(tiles.getChildAt(i)).contains("Online Consultation")) {
                tiles.getChildAt(i).performClick();
            }
        }
        // The category screen is built from the intent the home screen started, so it gets that
        // intent's extras.
        OnlineConsultationCategoryActivity screen = Robolectric.buildActivity(OnlineConsultationCategoryActivity.class,
                Tc.started(home, OnlineConsultationCategoryActivity.class)).setup().get();
        // talkNowPrice stays null until the talk-now details arrive, and the Talk Now tests rely
        // on it being set.
        Tc.waitFor("the talk-now details", () -> screen.talkNowPrice != null);
        return screen;
    }

    @Test
    public void talkNowStartsAConsultationWithTheServersPriceAndSpecialistType() throws Exception {
        OnlineConsultationCategoryActivity screen = category();

        screen.findViewById(R.id.clickTalkNow).performClick();

        // The price of 299 and the General Physician type are the talk-now details from the
        // server, and the consultation is flagged as talk-now.
        assertEquals("299", AppUtils.getActiveConsultation().payment.payment_amount);
        assertEquals("General Physician", AppUtils.getActiveConsultation().specialist_type);
        assertTrue(AppUtils.getActiveConsultation().consultation_talknow);
        Intent next;
        boolean profileSelection = false;
        // Every started activity is drained, because other screens may be started around the
        // profile selection; the flag becomes true if any one of them is
        // NewConsultationProfileSelectGarvavo.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            profileSelection |= NewConsultationProfileSelectGarvavo.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(profileSelection);
    }

    @Test
    public void talkNowOfflineStartsNoConsultationWithoutThePrice() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the category screen is built,
        // so the talk-now details cannot load.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen is built directly rather than through category(), because category() would
        // wait for a price that never arrives offline.
        OnlineConsultationCategoryActivity screen = Robolectric.buildActivity(OnlineConsultationCategoryActivity.class).setup().get();

        screen.findViewById(R.id.clickTalkNow).performClick();

        // Without a price, tapping Talk Now must start no activity at all.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theTwoWaysToConsultAreNamedOnTheirCards() throws Exception {
        OnlineConsultationCategoryActivity screen = category();

        List<String> consult = Tc.texts(screen.firstCard);
        List<String> talkNow = Tc.texts(screen.secondCard);
        // Each card must show both its heading and its button label.
        assertTrue(consult.toString(), consult.contains("Consult a Doctor") && consult.contains("Consult Doctor"));
        assertTrue(talkNow.toString(), talkNow.contains("Talk to a Doctor Now") && talkNow.contains("Talk Now"));
    }

    @Test
    public void consultADoctorListsTheSpecialities() throws Exception {
        OnlineConsultationCategoryActivity screen = category();

        screen.findViewById(R.id.clickConsultDoctor).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // Consult Doctor must open HomeGarvavoActivity, and the same intent is used to build it.
        assertEquals(HomeGarvavoActivity.class.getName(), next.getComponent().getClassName());
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class, next).setup().get();
        HospitalGridFragment specialities = grid(home);
        // Four specialities are expected, and Cardiology and Dermatology must be among them.
        Tc.waitFor("the specialities", () -> specialities.adapter.clinics.size() == 4);
        List<String> shown = Tc.texts(specialities.getView());
        assertTrue(shown.toString(), shown.contains("Cardiology"));
        assertTrue(shown.toString(), shown.contains("Dermatology"));
    }

    @Test
    public void theConsultationsPushOpensTheClinicsHome() throws Exception {
        ActivityController<HomeGarvavo> home = Robolectric.buildActivity(HomeGarvavo.class,
                Tc.pushOpens("consultations", "{}", HomeGarvavo.class)).setup();
        Tc.waitFor("the clinic list", () -> !AppUtils.getClinicResponse().isEmpty());
        // the list is read on resume; the clinics arrive after the first one
        home.pause().resume();
        // Idling runs the work posted by the resume before the frame's texts are read.
        Tc.idle();
        List<String> shown = Tc.texts(home.get().findViewById(R.id.frame));
        assertTrue(shown.toString(), shown.contains("Cardiology"));
    }

    /**
     * Returns the first HospitalGridFragment attached to the activity; when none is attached, the
     * AssertionError fails the calling test.
     */
    static HospitalGridFragment grid(HomeGarvavoActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HospitalGridFragment) {
                return (HospitalGridFragment) f;
            }
        }
        throw new AssertionError("no speciality list");
    }
}
