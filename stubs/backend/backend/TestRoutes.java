package backend;

/**
 * Paths for the tests' own calls only; the app never calls /__test/. Each part adds the test paths
 * it needs (an issued OTP, a payment marked paid) in its own Routes class.
 */
public final class TestRoutes implements Routes {
    @Override
    public void register(Router r) {
        r.get("/__test/ping", call -> Reply.text("pong"));
    }
}
