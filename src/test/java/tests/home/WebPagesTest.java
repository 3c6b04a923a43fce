/*
 * Checks the addresses the in-app web screens load and how the server answers them. Each test
 * signs in, sets an active profile, builds a web screen and reads the last URL its WebView loaded.
 * The numbered query keys carry the session token, the member id and profile fields, and their
 * order differs from page to page. The health check address is then requested directly, both with
 * and without a valid token.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the in-app web pages open addresses built from the session and the active profile, which the server answers. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void webPagesCarryTheSessionAndTheActiveProfile() throws Exception {
        String member = H.signIn("sana@homepage.example", "Sana Qureshi");
        H.activeProfile(member, "Sana Qureshi", "1992-07-09", "F");
        // The token is read after sign-in, so it is the same value the pages are expected to
        // embed.
        String token = AppUtils.getAuthorization();

        Intent vaccination = new Intent(RuntimeEnvironment.getApplication(), VaccinationWebActivity.class).putExtra("from", "vaccination");
        VaccinationWebActivity page = Robolectric.buildActivity(VaccinationWebActivity.class, vaccination).setup().get();
        // On the vaccination page, key1 is the token, key2 is the member and key3 is the server
        // root.
        assertEquals("https://app-server.example:7744/vaccination/?key1=" + token + "&key2=" + member
                + "&key3=https://app-server.example:7744/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        HealthCheckWebActivity checks = Robolectric.buildActivity(HealthCheckWebActivity.class).setup().get();
        // Only the part of the URL before &key7= is compared, because the test does not fix what
        // follows it.
        String url = shadowOf((WebView) checks.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The full name is split at the space, so key3 is the first name and key4 the last name,
        // followed by date of birth and gender.
        assertEquals("https://portal.example:7744/healthchecks_web/?key1=" + token + "&key2=" + member
                + "&key3=Sana&key4=Qureshi&key5=1992-07-09&key6=F", url.substring(0, url.indexOf("&key7=")));

        // The loaded address is requested for real, and the page must render the heading and this
        // profile's name.
        String shown = H.request("GET", url, null, null);
        assertTrue(shown, shown.contains("<h1>Health Checks</h1>") && shown.contains("For Sana Qureshi"));
        // Replacing the token with an invalid value must make the server refuse the page.
        assertTrue(H.request("GET", url.replace(token, "no-session"), null, null).contains("needs a signed-in member"));
    }

    @Test
    public void theHealthRiskPageOpensForAOneWordNameWithASpace() throws Exception {
        String member = H.signIn("ira@homepage.example", "Ira");
        // The edge case is a one-word name with a trailing space. The HRA address below carries no
        // name keys, only the member, the token and the portal root.
        H.activeProfile(member, "Ira ", "1994-03-11", "F");

        Intent hra = new Intent(RuntimeEnvironment.getApplication(), HraWebActivity.class).putExtra("from", "hra");
        HraWebActivity page = Robolectric.buildActivity(HraWebActivity.class, hra).setup().get();
        // Here key1 is the member and key2 is the token, the reverse of the other pages.
        assertEquals("https://portal.example:7744/hra_react/home/?key1=" + member + "&key2=" + AppUtils.getAuthorization()
                + "&key3=https://portal.example:7744/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
