package unnamed;

/** The server's answer to a binding: the status (200 when bound) and its message. */
public interface BindCallback {
    void onSuccess(int requestType, String message);

    void onFail(int requestType, String message);
}
