package unnamed;

/** The result of a verification request, with the type (ModelRequestType ordinal) of the request. */
public interface YiDunVerifyListener<T> {
    void onVerifySuccess(T result, int type);

    void onVerifyFail(String message, int type);
}
