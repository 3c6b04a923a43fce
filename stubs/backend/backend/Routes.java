package backend;

/** One part's paths: registers its handlers with the router. */
public interface Routes {
    void register(Router r);
}
