/*
 * One blocking HTTP GET is turned into a Route. fetchRoute reads the whole body as UTF-8 and
 * disconnects. It then walks the legs and steps of the first route, summing leg durations and
 * building a segment and two points per step. Every call opens a fresh connection to the URL fixed
 * at construction.
 */
package app.shared.core.database.directions;

import com.google.android.gms.maps.model.LatLng;
import com.peltezo.vidalhealth.VcOne.googlemaps.Route;
import com.peltezo.vidalhealth.VcOne.googlemaps.Segment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a directions answer (JSON) from the given URL and reads its first route: the summary,
 * the total duration in seconds, one Segment per step and the step end points.
 */
public class RouteFetcher {

    public final String url;

    public RouteFetcher(String url) {
        this.url = url;
    }

    /**
     * A route with no legs keeps its duration "NOT_DEFINED". Network and JSON faults are thrown.
     */
    public Route fetchRoute() throws IOException, JSONException {
        // No request method is set, so the connection issues a GET. The finally block disconnects
        // it whether reading succeeds or throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String body;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
        Route route = new Route();
        // Only the first route is used. A missing or empty "routes" array throws JSONException.
        JSONObject first = new JSONObject(body).getJSONArray("routes").getJSONObject(0);
        route.summary = first.optString("summary");
        JSONArray legs = first.optJSONArray("legs");
        if (legs == null || legs.length() == 0) {
            return route;
        }
        // Leg durations are summed. For example, legs of 600 and 300 seconds store duration "900".
        int total = 0;
        for (int l = 0; l < legs.length(); l++) {
            JSONObject leg = legs.getJSONObject(l);
            total += leg.getJSONObject("duration").getInt("value");
            JSONArray steps = leg.optJSONArray("steps");
            // A leg without steps still adds to the total but contributes no segments or points.
            for (int i = 0; steps != null && i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                Segment segment = new Segment();
                JSONObject start = step.getJSONObject("start_location");
                segment.location = new LatLng(start.getDouble("lat"), start.getDouble("lng"));
                segment.instruction = step.optString("html_instructions");
                segment.distanceMeters = step.getJSONObject("distance").getDouble("value");
                segment.durationSeconds = step.getJSONObject("duration").getInt("value");
                // Each step adds its start and then its end to points, so three steps give six
                // points.
                route.steps.add(segment);
                route.points.add(segment.location);
                JSONObject end = step.getJSONObject("end_location");
                route.points.add(new LatLng(end.getDouble("lat"), end.getDouble("lng")));
            }
        }
        route.duration = String.valueOf(total);
        return route;
    }
}
