/*
 * Turns a downward pull on its first non-spinner child into a refresh. The layout takes the
 * gesture once a downward move passes the touch slop while that child cannot scroll up. It then
 * moves the child by half the finger travel, and a release at or past refreshDistance shows the
 * spinner and calls the listener. Both touch methods share the downY, dragging and refreshing
 * fields. The owner calls setRefreshing(false) to slide the child back to zero.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh around one scrolling child (the page's list): pulling down while the list is at
 * its top moves it down, and letting go past the threshold shows a spinner and reports the pull to
 * the OnRefreshListener. The owner ends the refresh with setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

    /** Told when the user has pulled the list down far enough to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Ratio of content movement to finger travel: a 100px pull moves the child 50px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    /**
     * 64dp in pixels. At DRAG_RATE 0.5 the finger must travel 128dp for the child to reach it.
     */
    private final int refreshDistance;
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        refreshDistance = (int) (64 * density);
        spinner = new ProgressBar(context);
        int size = (int) (32 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = (int) (16 * density);
        spinner.setLayoutParams(lp);
        // Added only after inflation or on the first setRefreshing, so it sits after the inflated
        // child.
        spinner.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refresh; ending it moves the list back to the top. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Covers a layout built in code, where onFinishInflate never runs.
        if (spinner.getParent() == null) {
            addView(spinner);
        }
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // Raised above the child so the moved list does not cover it.
        spinner.bringToFront();
        View target = target();
        if (target != null) {
            // While refreshing, the child rests at refreshDistance. The 32dp spinner with its 16dp
            // top margin ends at 48dp, inside that 64dp gap.
            target.animate().translationY(refreshing ? refreshDistance : 0).setDuration(200).start();
        }
    }

    /**
     * Returns the first child that is not the spinner, or null when there is no such child.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull() {
        View target = target();
        // canScrollVertically(-1) is false when the child is at its top. No pull starts while the
        // layout is disabled or already refreshing.
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel beyond the slop counts. Once dragging is true, returning it
                // makes this layout take the rest of the gesture from the child.
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture only when a pull could start; returning false here stops
                // later events of this gesture from reaching this view.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // Repeats the slop test because, once this layout handles the gesture itself,
                // later moves come straight here without passing interception.
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging && target != null) {
                    // Upward travel clamps to 0, and the child stops at twice refreshDistance. A
                    // 300px pull gives a 150px offset.
                    float offset = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                    target.setTranslationY(Math.min(offset, refreshDistance * 2f));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && target != null) {
                    dragging = false;
                    // A cancel never refreshes. A release short of refreshDistance passes false to
                    // setRefreshing, which animates the child back.
                    boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && target.getTranslationY() >= refreshDistance;
                    setRefreshing(pulled);
                    if (pulled && listener != null) {
                        // Runs after the spinner is shown, so the listener can end the refresh at
                        // once with setRefreshing(false).
                        listener.onRefresh();
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }
}
