package unnamed;

/** The server's answer to a binding: the status (200 when bound) and its message. */
public interface BindCallback {
    void onSuccess(int status, String message);

    void onFail(int status, String message);
}
