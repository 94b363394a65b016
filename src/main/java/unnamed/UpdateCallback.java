package unnamed;

/** The update dialog's buttons. */
public interface UpdateCallback {
    void onConfirm();

    void onClose();
}
