package unnamed;

/** Ends a refresh that a page's host runs beside the page's own. */
public interface RefreshHelper {
    void stop();
}
