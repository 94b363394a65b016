package unnamed;

/** The Me page's header controls, handled by the page's host. */
public interface HomeMeListener {
    void onSettingsClick();
}
