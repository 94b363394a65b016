/*
 * Binds the two-newer sign-in dialog layout: it finds twelve view slots, stores an ad flag and a
 * click listener, and on each binding pass swaps the sign-in button image and attaches two click
 * callbacks. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * copies and clears those bits under the lock and updates only the views they cover. Clicks on the
 * two image views reach internalCallbackOnClick, which reads the listener at click time, so a
 * listener set after binding still takes effect.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;
import com.garrilix.walk.BR;

import unnamed.OnClickListener;

public class DialogTwoNewerSignInBindingImpl extends DialogTwoNewerSignInBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array. Slots 0, 1 and 2 are absent here because
        // the root and the two clickable image views are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_main, 3);
        sViewsWithIds.put(R.id.stv_title, 4);
        sViewsWithIds.put(R.id.rv_sign_in, 5);
        sViewsWithIds.put(R.id.tv_alert_me, 6);
        sViewsWithIds.put(R.id.sts_switch_alert, 7);
        sViewsWithIds.put(R.id.gp_alert, 8);
        sViewsWithIds.put(R.id.iv_bg_top, 9);
        sViewsWithIds.put(R.id.v_line_one, 10);
        sViewsWithIds.put(R.id.fl_ad_container, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogTwoNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 through 11, the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogTwoNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.garrilix.walk.widget.SmallTrackSwitch) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (View) bindings[10]
            );
        // The two tag-located image views have their binding tags cleared once they have been
        // found.
        this.ivClose.setTag(null);
        this.ivSignIn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets the full-refresh bit so the first pass both attaches the click listeners and picks
        // the button image. Field initializers run before this constructor body, so this
        // overwrites the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means showAd changed, 0x2 means the listener changed, 0x4 means
                // refresh everything. Assigning instead of OR-ing folds any pending bits into one
                // full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller knows the value was
        // ignored. A value of the wrong type for a known id fails the cast.
        if (BR.showAd == variableId) {
            setShowAd((Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setClickListener((com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowAd(@Nullable Boolean showAd) {
        this.mShowAd = showAd;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x5 mask in executeBindings, so a new showAd value makes
            // the next pass pick the sign-in image again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showAd);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 triggers no view update in executeBindings, because the listener is read
            // afresh on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observable fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step means a setter that runs meanwhile
        // leaves its bit for the next pass, and that bit is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showAd = mShowAd;
        android.graphics.drawable.Drawable signInAdImg = null;

        // The 0x5 mask covers a showAd change or a full refresh. Example: a null showAd unboxes to
        // false and selects btn_signin_no_ad, while Boolean.TRUE selects btn_signin_ad.
        long flag = dirtyFlags & 0x5L;
        if (flag != 0) {
            boolean bindingSafeAdd0x0 = androidx.databinding.ViewDataBinding.safeUnbox(showAd);
            if((dirtyFlags & 0x5L) != 0) {
                if(bindingSafeAdd0x0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // the sign-in button shows the ad variant only when showAd is true
                signInAdImg = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSignIn.getContext(), bindingSafeAdd0x0 ? R.drawable.btn_signin_ad : R.drawable.btn_signin_no_ad);
        }
        // Listeners are attached only on a full refresh, because both callbacks are fixed for the
        // life of the binding.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivClose.setOnClickListener(mCallback2);
            this.ivSignIn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSignIn, signInAdImg);
        }
    }
    // callback impls
    @Override
    public final void internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog.Listener listener = mListener;

        boolean listenerJavaLangObjectNull = false;


        listenerJavaLangObjectNull = (listener) != (null);
        // With a null listener, both clicks do nothing.
        if (listenerJavaLangObjectNull) {



            // The case ids match the OnClickListener ids given in the constructor. Any other
            // sourceId is ignored.
            switch(sourceId) {
                case 1: {
                    listener.onSignInClick();
                    break;
                }
                case 2: {
                    listener.onCloseClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
