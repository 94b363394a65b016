package unnamed;

/** Told the time left on a countdown (ms) and the request or task that the countdown is for. */
public interface TimeListener<T> {
    void onTimeUpdate(T time, int requestType);
}
