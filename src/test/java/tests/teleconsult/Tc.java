package tests.teleconsult;

import android.os.Looper;

import app.util.AppUtils;

import org.json.JSONObject;

import tests.support.AppState;
import tests.support.Helpers;

/** What the teleconsult tests share: calls to the backend replacement and waiting for the app. */
final class Tc extends Helpers {
    static final String SERVER = "https://portal.example:7744";

    private Tc() {
    }

    static String http(String method, String path, String body, String token) throws Exception {
        return request(method, SERVER + path, body, token);
    }

    /** Signs the user in: the app sends this token with every call. */
    static String signIn(String user) throws Exception {
        AppState.reset();
        AppState.startProviders();
        String token = http("GET", "/__test/teleconsult/session/" + user, null, null);
        AppUtils.savePreference("Authorization", token);
        return token;
    }

    /** A consultation booked through the server's own booking call, as an earlier visit made it. */
    static JSONObject book(String token, String user, String type, String specialist) throws Exception {
        JSONObject body = new JSONObject()
                .put("consultation_type", type)
                .put("patient_slug_id", user)
                .put("specialist_slug_id", specialist)
                .put("consultation_start_time", "2030-01-01 10:00:00")
                .put("talk_now", false)
                .put("consultation_amount", "299");
        return new JSONObject(http("POST", "/api/hospital-app/consultations/create/mobile/", body.toString(), token));
    }

    /** A push's deep link opened as the push service opens it: the screen it starts. */
    static android.content.Intent pushOpens(String deepLink, String params, Class<?> screen) throws InterruptedException {
        android.content.Intent push = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(deepLink))
                .putExtra("params", params);
        return started(org.robolectric.Robolectric.buildActivity(
                com.peltezo.vidalhealth.Common.Push.RedirectionService.class, push).setup().get(), screen);
    }

    static JSONObject serverState(String slug) throws Exception {
        return new JSONObject(http("GET", "/__test/teleconsult/consultation/" + slug, null, null));
    }

    /** Every text shown under the view, laid out at phone width and at most phone height. */
    public static java.util.List<String> texts(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return shownTexts(root);
    }

    static void idle() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
