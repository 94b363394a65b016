package unnamed;

import android.view.View;

/** A binding's click callback: hands the click to the binding with the id of its source. */
public final class OnClickListener implements View.OnClickListener {
    private final Listener mListener;
    private final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
