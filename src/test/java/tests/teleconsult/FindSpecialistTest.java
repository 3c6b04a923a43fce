/*
 * Exercises the speciality and hospital searches hosted by HomeGarvavoActivity under Robolectric,
 * signed in as the same test member by signIn() before each test. Tests reach into fragment fields
 * such as the grid's adapter and loading flag or the search fragments' inputs and adapters. They
 * type or tap, wait until list sizes settle, and then check the texts on screen. The speciality
 * and symptom tests follow the intent the home screen started into ClinicGarvavoActivity and
 * inspect its specialist tab or sliding layer.
 */
package tests.teleconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.consult.specialist.HospitalFragment;
import app.consult.specialist.HospitalGridFragment;
import app.consult.specialist.HospitalSearchFragment;
import app.consult.specialist.SpecialistSearchFragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: finding a specialist by speciality search and by clinic (speciality). */
@RunWith(RobolectricTestRunner.class)
public class FindSpecialistTest {

    @Before
    public void signIn() throws Exception {
        Tc.signIn("tc-finder");
    }

    @Test
    public void typingFiltersTheSpecialities() throws Exception {
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class).setup().get();
        HospitalGridFragment grid = HomeTest.grid(home);
        // Waiting for the four unfiltered specialities first means the later count of one comes
        // from the typed filter and not from a page still loading.
        Tc.waitFor("the first page", () -> grid.adapter.clinics.size() == 4);

        ((EditText) grid.getView().findViewById(R.id.search_et)).setText("derm");

        // Typing derm should leave exactly one speciality; the text checks then confirm it is
        // Dermatology and that Cardiology is gone.
        Tc.waitFor("the search result", () -> grid.adapter.clinics.size() == 1);
        List<String> shown = Tc.texts(grid.getView());
        assertTrue(shown.toString(), shown.contains("Dermatology"));
        assertFalse(shown.toString(), shown.contains("Cardiology"));
    }

    @Test
    public void typingOnWhileASearchLoadsShowsTheLastQuery() throws Exception {
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class).setup().get();
        HospitalGridFragment grid = HomeTest.grid(home);
        // The loading flag must also be clear, so the first query below does not overlap the
        // initial page load.
        Tc.waitFor("the first page", () -> grid.adapter.clinics.size() == 4 && !grid.loading);
        EditText search = grid.getView().findViewById(R.id.search_et);

        search.setText("cardio");
        // the "cardio" search is sent; its answer waits on the main looper
        Thread.sleep(500);
        // The second query is typed while the first answer is still pending, and the assertions
        // require the screen to end on the derm result, so a late cardio answer must not overwrite
        // it.
        search.setText("derm");

        Tc.waitFor("the search result", () -> grid.adapter.clinics.size() == 1 && !grid.loading);
        List<String> shown = Tc.texts(grid.getView());
        assertTrue(shown.toString(), shown.contains("Dermatology"));
        assertFalse(shown.toString(), shown.contains("Cardiology"));
    }

    @Test
    public void aSpecialityListsItsSpecialistsForPhoneConsultation() throws Exception {
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class).setup().get();
        HospitalGridFragment grid = HomeTest.grid(home);
        Tc.waitFor("the specialities", () -> grid.adapter.clinics.size() == 4);
        Tc.texts(grid.getView());
        // Rows are matched by their shown text and the Cardiology row is clicked; the loop sees
        // only rows the RecyclerView has laid out as children.
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            if (Tc.shownTexts(grid.recyclerView.getChildAt(i)).contains("Cardiology")) {
                grid.recyclerView.getChildAt(i).performClick();
            }
        }
        // The clinic screen is built from the intent the home screen started, so it receives
        // whatever the click put into it.
        Intent intent = Tc.started(home, ClinicGarvavoActivity.class);
        ClinicGarvavoActivity clinic = Robolectric.buildActivity(ClinicGarvavoActivity.class, intent).setup().get();
        HospitalFragment phone = null;
        for (Fragment f : clinic.getSupportFragmentManager().getFragments()) {
            if (f instanceof HospitalFragment) {
                phone = (HospitalFragment) f;
            }
        }
        // The last HospitalFragment found is copied into an effectively final local so the wait
        // condition's lambda can read it.
        HospitalFragment phoneTab = phone;
        // keywordAdapter is null until the specialists arrive, so it is null-checked before its
        // list is read.
        Tc.waitFor("the specialists", () -> phoneTab.keywordAdapter != null && phoneTab.keywordAdapter.specialists.size() > 0);
        List<String> shown = Tc.texts(phoneTab.getView());
        assertTrue(shown.toString(), shown.contains("Dr.Vikram Shah"));
        // Cardiology is expected to list exactly one specialist.
        assertEquals(1, phoneTab.keywordAdapter.specialists.size());
    }

    @Test
    public void aSymptomSuggestionOpensTheSpecialitysPrices() throws Exception {
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class).setup().get();
        SpecialistSearchFragment search = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialistSearchFragment) {
                search = (SpecialistSearchFragment) f;
            }
        }
        SpecialistSearchFragment symptoms = search;
        // Typing a symptom fills the suggestion list, whose adapter stays null until suggestions
        // exist.
        symptoms.searchInput.setText("chest");
        Tc.waitFor("the suggestions", () -> symptoms.suggestionList.getAdapter() != null);
        // The first suggestion's row is built through the adapter and clicked directly, without
        // waiting for the list to lay it out.
        symptoms.suggestionList.getAdapter().getView(0, null, symptoms.suggestionList).performClick();

        ClinicGarvavoActivity clinic = Robolectric.buildActivity(ClinicGarvavoActivity.class,
                Tc.started(home, ClinicGarvavoActivity.class)).setup().get();
        List<String> shown = Tc.texts(clinic.slidingLayer);
        // The sliding layer must show the speciality's video price and the matched symptom text.
        assertTrue(shown.toString(), shown.contains("Video: ₹ 799"));
        assertTrue(shown.toString(), shown.contains("chest pain"));
    }

    @Test
    public void clearingTheHospitalSearchListsEachHospitalOnce() throws Exception {
        HomeGarvavoActivity home = Robolectric.buildActivity(HomeGarvavoActivity.class).setup().get();
        HospitalSearchFragment hospitals = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HospitalSearchFragment) {
                hospitals = (HospitalSearchFragment) f;
            }
        }
        HospitalSearchFragment tab = hospitals;
        // Two hospitals make up the unfiltered list; searching Lakeside narrows it to one.
        Tc.waitFor("the hospitals", () -> tab.searchAdapter.hospitals.size() == 2 && !tab.isLoading);
        tab.searchEt.setText("Lakeside");
        Tc.waitFor("the search result", () -> tab.searchAdapter.hospitals.size() == 1 && !tab.isLoading);

        tab.clearIv.performClick();
        // The wait accepts two or more hospitals, so a repeated load after the clear surfaces as a
        // larger count in the final check instead of stalling here.
        Tc.waitFor("the hospitals again", () -> tab.searchAdapter.hospitals.size() >= 2 && !tab.isLoading);
        // Fifty rounds of idling the main looper with 10 ms sleeps give late or repeated responses
        // time to arrive before the list is counted.
        for (int i = 0; i < 50; i++) {
            Tc.idle();
            Thread.sleep(10);
        }
        // Exactly two means each hospital appears once and no page was appended twice after the
        // clear.
        assertEquals(2, tab.searchAdapter.hospitals.size());
    }
}
