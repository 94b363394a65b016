package unnamed;

/** A request's typed result, or null when the request failed. */
public interface ResultCallback<T> {
    void onResult(T result);
}
