package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks for more rows: while its load state is on, reaching the last row tells the
 * OnLoadMoreListener once, until the owner sets the load state again. The load state's message
 * shows in a footer below the rows (nothing when it is empty).
 */
public class ScollListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the list has been scrolled to its end and more rows may follow. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView footerText;
    private OnLoadMoreListener loadMoreListener;
    /** Whether more rows may follow; set by the owner after each page. */
    private boolean loadState;
    /** Whether a load-more is under way (told, and no load state set since). */
    private boolean loading;

    public ScollListView(Context context) {
        this(context, null);
    }

    public ScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Whether more rows may follow (on: reaching the end asks for them), and the footer's message. */
    public void setLoadState(boolean canLoadMore, String message) {
        loadState = canLoadMore;
        loading = false;
        footerText.setText(message);
        footerText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the last item, so seeing it means the last row has been reached.
        boolean atEnd = totalItemCount > getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && loadState && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
