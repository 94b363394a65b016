package unnamed;

/** A presenter's answers from its models: each answer or failure names the request type it is for. */
public interface ResponseCallback<T> {
    void onResponse(T data, int requestType);

    void onRequestFailed(String errMsg, int requestType);
}
