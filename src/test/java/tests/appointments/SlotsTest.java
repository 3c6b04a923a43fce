/*
 * Robolectric tests of the appointment booking screen, ScreenAppointmentNew, run against a server
 * seeded through its /__test paths. They cover one day's slot strip, the switch to an empty month,
 * paging of the doctor list and opening a profile without a photo. Each test seeds doctors, builds
 * the activity from an Intent whose START_FRAGMENT_INDEX and flow_values map choose the starting
 * step, then polls the views until the expected state appears. chips reads the slot texts off the
 * layout, slotFragment finds the fragment to drive, and elevenDoctors builds the setup the three
 * paging tests share.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.appointment.AppointmentSlotFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slots of a doctor's day offer only the times nobody has booked. */
@RunWith(RobolectricTestRunner.class)
public class SlotsTest {

    /**
     * Collects the slot texts in layout order: each ViewGroup child of slot_list_ly is a row, and
     * each row child that holds a choice_item_tv adds its text. It returns an empty list when
     * slot_list_ly is not in the layout, so a caller polling for a non-empty list simply keeps
     * waiting.
     */
    static List<String> chips(ScreenAppointmentNew screen) {
        List<String> out = new ArrayList<>();
        ViewGroup slots = screen.findViewById(R.id.slot_list_ly);
        for (int i = 0; slots != null && i < slots.getChildCount(); i++) {
            // Children that are not ViewGroups hold no slot cells and are skipped.
            if (slots.getChildAt(i) instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) slots.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    TextView t = row.getChildAt(j).findViewById(R.id.choice_item_tv);
                    if (t != null) {
                        out.add(t.getText().toString());
                    }
                }
            }
        }
        return out;
    }

    static AppointmentSlotFragment slotFragment(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first search: a fragment that is not the slot fragment has its child fragments
            // searched, so a slot fragment nested inside a host fragment is still found; the
            // method returns null when none is attached anywhere.
            AppointmentSlotFragment found = f instanceof AppointmentSlotFragment ? (AppointmentSlotFragment) f : slotFragment(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBookedTimeIsNoLongerOffered() throws Exception {
        String token = A.signIn("apt-slots");
        tests.support.AppState.startProviders();
        // The slots are keyed by today's date as yyyy-MM-dd, formatted with Locale.US so the
        // digits stay ASCII whatever the default locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Three half-hourly slots today: 22:00, 22:30 and 23:00.
        JSONObject doctor = new JSONObject().put("specialist_slug", "dr-nina-kapoor").put("specialist_name", "Dr Nina Kapoor")
                .put("specialist_type_slug", "dermatology").put("specialist_type", "Dermatologist")
                .put("hospital_branch_slug", "city-hospital-andheri").put("hospital_branch_name", "City Hospital Andheri")
                .put("slots", new JSONObject().put(today, new JSONArray().put("22:00:00").put("22:30:00").put("23:00:00")));
        A.http("POST", "/__test/appointments/doctor", doctor.toString());
        // The 22:30 time passed here is the one the final assertion expects to be missing.
        A.book(token, "apt-slots", "dr-nina-kapoor", today + " 22:30:00", false);

        HashMap<String, String> flow = new HashMap<>();
        flow.put("doctor_slug", "dr-nina-kapoor");
        flow.put("doctor_name", "Dr Nina Kapoor");
        flow.put("doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
        // The tab entry names AppointmentSlotFragment by its simple class name, so the step at
        // index 15 is asked to start on that fragment.
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", 15).putExtra("flow_values", flow);
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, start).setup().get();

        A.waitFor("the doctor's slots", () -> chips(screen).size() > 0);
        // 22:00:00 shows as 10:00 PM and 23:00:00 as 11:00 PM; the list must be exactly these two,
        // in this order, with the 22:30 slot gone.
        assertEquals(List.of("10:00 PM", "11:00 PM"), chips(screen));
    }

    @Test
    public void aDateWithoutSlotsShowsTheNoSlotsPanel() throws Exception {
        A.signIn("apt-noslots");
        tests.support.AppState.startProviders();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // This doctor has a single slot, today at 22:00, and no slots in any later month.
        A.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", "dr-today-only").put("specialist_name", "Dr Today Only")
                .put("specialist_type_slug", "dermatology").put("specialist_type", "Dermatologist")
                .put("hospital_branch_slug", "city-hospital-andheri").put("hospital_branch_name", "City Hospital Andheri")
                .put("slots", new JSONObject().put(today, new JSONArray().put("22:00:00"))).toString());

        HashMap<String, String> flow = new HashMap<>();
        flow.put("doctor_slug", "dr-today-only");
        flow.put("doctor_name", "Dr Today Only");
        flow.put("doc_profile_start_tab_name", AppointmentSlotFragment.class.getSimpleName());
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", 15).putExtra("flow_values", flow);
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, start).setup().get();
        A.waitFor("the doctor's slots", () -> chips(screen).size() > 0);
        // While today's slot is shown, the empty-day panel must stay hidden; this is the baseline
        // for the check after the month switch.
        assertEquals(View.GONE, screen.findViewById(R.id.no_slots_ly).getVisibility());

        // the next button at the strip's end moves to the next month, whose first day has no slots
        AppointmentSlotFragment.navigateMonth(slotFragment(screen.getSupportFragmentManager()), true);
        // Polls until chips returns an empty list, and only then checks the panel.
        A.waitFor("the empty day", () -> chips(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_slots_ly).getVisibility());
    }

    @Test
    public void theNextPageOfDoctorsIsAddedToTheList() throws Exception {
        // Waits until the adapter holds 11 rows before scrolling, so the scroll never runs before
        // the first page is bound.
        RecyclerView doctors = elevenDoctors("apt-pages").findViewById(R.id.doctor_list_rv);
        A.waitFor("the first page of doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 11);
        // the member scrolls to the end of the list
        doctors.scrollToPosition(10);
        // all eleven doctors and the end-of-list row
        A.waitFor("both pages of doctors", () -> doctors.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theNextPageOfDoctorsWaitsForTheScroll() throws Exception {
        ScreenAppointmentNew screen = elevenDoctors("apt-pages-wait");
        RecyclerView doctors = screen.findViewById(R.id.doctor_list_rv);
        A.waitFor("the first page of doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 11);
        // Runs all pending main-looper work, so a page request that did not need a scroll would
        // already have moved page past 1.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the top of the list is shown: page 2 is not asked for yet
        assertEquals(1, ((app.ui.appointment.DoctorSearchFragment) screen.getSupportFragmentManager().findFragmentByTag("DoctorSearchFragment")).page);
    }

    @Test
    public void resettingTheFilterAfterTheSecondPageStartsAtTheFirst() throws Exception {
        ScreenAppointmentNew screen = elevenDoctors("apt-pages-reset");
        RecyclerView doctors = screen.findViewById(R.id.doctor_list_rv);
        A.waitFor("the first page of doctors", () -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 11);
        doctors.scrollToPosition(10);
        A.waitFor("both pages of doctors", () -> doctors.getAdapter().getItemCount() == 12);
        app.ui.appointment.DoctorSearchFragment list = (app.ui.appointment.DoctorSearchFragment) screen.getSupportFragmentManager().findFragmentByTag("DoctorSearchFragment");
        // Resetting the filter after page 2 has loaded is the case under test: the new search must
        // drop the second page.
        screen.findViewById(R.id.reset_filter_ly).performClick();
        // loading is read directly off the fragment; polling it makes sure the fresh search has
        // finished before the rows are counted.
        A.waitFor("the search again", () -> !list.loading);
        // the search starts again at the first page: ten doctors and the end-of-list row
        assertEquals(11, list.listItems.size());
    }

    /** The doctor list of a type that has eleven doctors: one more than a page. */
    static ScreenAppointmentNew elevenDoctors(String user) throws Exception {
        A.signIn(user);
        tests.support.AppState.startProviders();
        // Location preferences are set before the screen is built, close to the branch's lat_long
        // of 19.1197,72.8468.
        AppUtils.savePreference("USER_LOCATION_LAT", "19.1136");
        AppUtils.savePreference("USER_LOCATION_LONG", "72.8697");
        A.http("POST", "/__test/appointments/branch", new JSONObject().put("hospital_branch_slug", "city-hospital-andheri")
                .put("name", "City Hospital Andheri").put("address", "Andheri East").put("city", "Mumbai")
                .put("pincode", "400069").put("lat_long", "19.1197,72.8468").toString());
        // A type slug unique to each call, so doctors seeded by earlier tests never join this list
        // and the count stays at eleven.
        String type = "pages-" + System.nanoTime();
        // 86_400_000 ms is 24 hours, so this is tomorrow's date; each doctor gets a single 09:00
        // slot on it.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L));
        for (int i = 0; i < 11; i++) {
            A.http("POST", "/__test/appointments/doctor", new JSONObject().put("specialist_slug", type + "-" + i)
                    .put("specialist_name", "Dr Page " + i).put("specialist_type_slug", type).put("specialist_type", type)
                    .put("hospital_branch_slug", "city-hospital-andheri").put("hospital_branch_name", "City Hospital Andheri")
                    .put("slots", new JSONObject().put(tomorrow, new JSONArray().put("09:00:00"))).toString());
        }

        HashMap<String, String> flow = new HashMap<>();
        flow.put("date", tomorrow);
        flow.put("specialist_type_slug", type);
        flow.put("do_you_know_doctor", "No");
        // Index 47, with a date, a type and do_you_know_doctor set to No, starts the screen on the
        // doctor search list that the paging tests read.
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("START_FRAGMENT_INDEX", 47).putExtra("flow_values", flow);
        return Robolectric.buildActivity(ScreenAppointmentNew.class, start).setup().get();
    }

    @Test
    public void aDoctorWithoutAPhotoOpensTheProfile() throws Exception {
        A.signIn("apt-nophoto");
        HashMap<String, String> flow = new HashMap<>();
        flow.put("doctor_slug", "dr-no-photo");
        flow.put("doctor_name", "Dr Kiran Bose");
        // The image entry is an empty string. No doctor is seeded on the server for this test, and
        // the name is asserted straight after setup, with no wait.
        flow.put("doctor_image", "");
        ScreenAppointmentNew screen = Robolectric.buildActivity(ScreenAppointmentNew.class, new Intent()
                .putExtra("START_FRAGMENT_INDEX", 15).putExtra("flow_values", flow)).setup().get();

        assertEquals("Dr Kiran Bose", ((TextView) screen.findViewById(R.id.specialist_name_tv)).getText().toString());
    }
}
