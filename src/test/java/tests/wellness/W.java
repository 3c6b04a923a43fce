package tests.wellness;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Constants;

import java.util.HashMap;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tests.support.AppState;
import tests.support.Helpers;

/** What the wellness tests share: a signed-in member, the server's test paths, moving between screens. */
final class W extends Helpers {
    static final String SERVER = "https://api.example:7744";

    private W() {
    }

    static String get(String path) throws Exception {
        return request("GET", SERVER + path, null, null);
    }

    /** What the server keeps for the patient: lifestyle, medical, logs or bbt. */
    static JSONObject kept(String what, String slug) throws Exception {
        return new JSONObject(get("/__test/wellness/" + what + "/" + slug));
    }

    /**
     * The member is signed in and the patient is the active profile: the session token, the
     * "login" preferences and the patient's row in the local database, as the login leaves them.
     * Gives the patient's slug.
     */
    static String signIn(String slug) throws Exception {
        AppState.reset();
        AppState.startProviders();
        String token = get("/__test/wellness/session/" + slug);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("Authorization", token)
                .putString("ACTIVE_PATIENT", slug).putInt("LoggedInStatus", 2).commit();
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("patient_slug", slug).putString("gender", "F").commit();
        HashMap<String, String> patient = new HashMap<>();
        patient.put("patient_slug", slug);
        patient.put("full_name", "Meera Iyer");
        patient.put("mobile", "9876543210");
        Constants.getDbHelper(app).upsertRow("patient", "patient_slug", patient);
        return slug;
    }

    /** Runs the main looper until the screen starts the given activity, then opens that one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** A screen showing the fragment, as the profile shows its tabs. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** A finger lifted off the view, as the pickers that open on touch expect. */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Lays the list out, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
