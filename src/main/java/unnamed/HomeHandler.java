package unnamed;

/** The home step view's handler: a WeakHandler under the name that the view uses. */
public class HomeHandler extends WeakHandler {
    /** Handles the messages. */
    public interface Callback extends WeakHandler.Callback {
    }

    public HomeHandler(Callback callback) {
        super(callback);
    }
}
