package unnamed;

/** A request's typed answer with its code, or why it failed. */
public interface RequestCallback<T> {
    void onSuccess(T data, int code);

    void onFailed(String errMsg, int code);
}
