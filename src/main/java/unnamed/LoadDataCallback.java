package unnamed;

/** A model's loaded data with its code, or why loading failed. */
public interface LoadDataCallback<T> {
    void onLoadDataSuccess(T bean, int code);

    void onLoadDataFail(String errMsg, int code);
}
