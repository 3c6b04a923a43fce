package tests.diagnostics;

import android.view.View;

import app.util.AppUtils;

import java.util.function.BooleanSupplier;

import tests.support.AppState;
import tests.support.Helpers;

/** What the diagnostics tests share: the server's test paths, the app's texts, waiting for it. */
final class D extends Helpers {
    static final String SERVER = "https://portal.example:7744";

    private D() {
    }

    static String http(String method, String path, String body) throws Exception {
        return http(method, path, body, null);
    }

    static String http(String method, String path, String body, String token) throws Exception {
        return request(method, SERVER + path, body, token);
    }

    /** A member with an account, logged in: the app sends the session token with its calls. */
    static String signIn(String email, String fullName) throws Exception {
        AppState.reset();
        app.diagnostics.ui.AppointmentPaymentOptionsFragment.bookingFlow = 0;
        org.json.JSONObject member = new org.json.JSONObject(http("POST", "/__test/login/users", new org.json.JSONObject()
                .put("email", email).put("password", "Harbour#9").put("full_name", fullName)
                .put("gender", "F").put("dob", "1990-07-05").toString()));
        String id = member.getString("id");
        AppState.startProviders();
        AppUtils.savePreference("Authorization", http("GET", "/__test/diagnostics/session/" + id, null));
        return id;
    }

    /**
     * Waits on the flow screen's current step; a timeout names the step and what it shows.
     */
    static void step(com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity screen, String what,
                     BooleanSupplier condition) throws InterruptedException {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            androidx.fragment.app.Fragment f = screen.getSupportFragmentManager()
                    .findFragmentById(com.peltezo.vidalhealth.R.id.fragment_appointment);
            throw new AssertionError(e.getMessage() + "; shown: " + f + " " + (f == null ? "" : texts(f.getView()))
                    + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until the screen starts one with this extra, and returns its intent. */
    static android.content.Intent started(android.app.Activity from, String extra) throws InterruptedException {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor("a screen with " + extra, () -> {
            android.content.Intent next;
            while ((next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (next.hasExtra(extra)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view with this id in the list row (or other parent) that holds the view. */
    static void clickInRow(View inRow, int id) {
        View v = inRow;
        while (v.findViewById(id) == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }
}
