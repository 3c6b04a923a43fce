package probe;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void ping() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://portal.example:7744/__test/ping").openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals("pong", new String(in.readAllBytes()));
        }
        okhttp3.OkHttpClient ok = new okhttp3.OkHttpClient();
        try (okhttp3.Response r = ok.newCall(new okhttp3.Request.Builder().url("https://api-one.example:9443/__test/ping").build()).execute()) {
            assertEquals("pong", r.body().string());
        }
    }
}
