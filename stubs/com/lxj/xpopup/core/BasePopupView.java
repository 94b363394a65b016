// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup: a view that shows itself in an android.app.Dialog over its activity. The app
 * subclasses one of the popup types, names its layout in getImplLayoutId() and fills it in
 * onCreate(). The first show() inflates that layout into a content container (this view's only
 * child), runs initPopupContent() to size the container, then onCreate(); every show then shows
 * the dialog and calls onShow(). dismiss() closes the dialog and calls onDismiss()
 * and the builder's callback; the same popup can be shown again. When the activity it shows over
 * is destroyed, the popup is dismissed and onDestroy() is called.
 *
 * It is a LifecycleOwner: CREATED from onCreate, RESUMED while shown, CREATED again once
 * dismissed, DESTROYED with its activity.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** The popup's settings; XPopup.Builder.asCustom replaces them with the builder's. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The dialog the popup shows in; null until the first show. */
    public Dialog dialog;
    /** The view inflated from getImplLayoutId(); null until the first show. */
    protected View contentView;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private FrameLayout popupContentView;
    private boolean created;
    private boolean showing;
    private boolean destroyed;

    public BasePopupView(Context context) {
        super(context);
        // The dimmed backdrop behind the content (XPopup's shadow colour).
        setBackgroundColor(0x7F000000);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The layout resource of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Widest the content may be, in px; 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** A fixed width for the content, in px; 0 lets the popup type choose. */
    protected int getPopupWidth() {
        return 0;
    }

    /** A fixed height for the content, in px; 0 lets the popup type choose. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The container that holds the inflated content (this view's only child); null until the first show. */
    public View getPopupContentView() {
        return popupContentView;
    }

    /** The view inflated from getImplLayoutId(); null until the first show. */
    public View getPopupImplView() {
        return contentView;
    }

    /**
     * Sizes the content container, once, after the content is inflated and
     * before onCreate(). Here the container fills the popup; each popup type places it its own
     * way, and a subclass may change getPopupContentView()'s layout params after calling super.
     */
    protected void initPopupContent() {
        popupContentView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called once, on the first show, after the content is inflated; find and fill views here. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Called once when the popup is done for good: its activity was destroyed. */
    protected void onDestroy() {
    }

    /** Whether the popup is showing now. */
    public boolean isShow() {
        return showing;
    }

    /** Shows the popup in its dialog (building both on the first call); does nothing while it shows. */
    public BasePopupView show() {
        if (showing || destroyed) {
            return this;
        }
        if (dialog == null) {
            createDialog();
        }
        if (!created) {
            created = true;
            popupContentView = new ContentContainer(getContext());
            addView(popupContentView);
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                View impl = LayoutInflater.from(getContext()).inflate(layoutId, popupContentView, false);
                popupContentView.addView(impl);
                contentView = impl;
            }
            initPopupContent();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.show();
        showing = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(0.85f, 1f, 0.85f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setDuration(250);
            popupContentView.startAnimation(set);
        }
        onShow();
        return this;
    }

    /** Closes the popup; does nothing when it is not showing. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException windowAlreadyGone) {
                // The activity's windows were already removed.
            }
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /** A tap on the backdrop, outside the content, dismisses the popup when popupInfo allows it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupContentView != null && !isOverContent(event)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOverContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= popupContentView.getLeft() && x < popupContentView.getRight()
                && y >= popupContentView.getTop() && y < popupContentView.getBottom();
    }

    private void createDialog() {
        Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The back key cancels the dialog when popupInfo allows it (set at each show); a cancel
        // goes through dismiss() like any other way of closing.
        d.setOnCancelListener(dialogInterface -> dismiss());
        dialog = d;
        Activity activity = findActivity(getContext());
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroy();
                }
            });
        }
    }

    private void destroy() {
        if (destroyed) {
            return;
        }
        dismiss();
        destroyed = true;
        if (created) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        onDestroy();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The content container: keeps its width and height within the popup's limits. */
    private final class ContentContainer extends FrameLayout {
        ContentContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, popupInfo.maxHeight));
        }

        private int limit(int measureSpec, int max) {
            if (max <= 0) {
                return measureSpec;
            }
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return size > max ? MeasureSpec.makeMeasureSpec(max, mode) : measureSpec;
        }
    }
}
