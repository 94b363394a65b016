/*
 * Binds a layout with a scrolling root, a title, a list, a background container and one clickable
 * image; its only bound behaviour is that image's click, which calls goBack on the fragment
 * variable. The constructor maps the views, wraps this object in a ClickDispatcher with source id
 * 1, and calls invalidateAll so the first executeBindings attaches that listener. Later
 * setFragment calls only change which fragment the click reaches, because the click handler reads
 * mFragment when it fires, not when bindings run.
 */
package com.garrilix.qwcd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qwcd.BR;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolChangeDrinkFragment;
import com.garrilix.qwcd.viewmodel.ToolChangeDrinkViewModel;

import unnamed.ClickDispatcher;

public class ToolFragmentChangeDrinkBindingImpl extends ToolFragmentChangeDrinkBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found by id fill slots 2 to 4. Slot 0 is the root and slot 1 is the image, which
        // has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.itemBgIv, 4);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback;

    public ToolFragmentChangeDrinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, one more than the highest index put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolFragmentChangeDrinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.hjq.shape.layout.ShapeLinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickDispatcher(this, 1);
        // Field initializers have already run, so the flags hold -1 here. This call narrows them
        // to just 0x4, the one bit executeBindings checks, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel or fragment returns false, telling the caller this layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((ToolChangeDrinkViewModel) variable);
        } else if (BR.fragment == variableId) {
            setFragment((ToolChangeDrinkFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolChangeDrinkViewModel ViewModel) {
    }

    @Override
    public void setFragment(@Nullable ToolChangeDrinkFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 0x2 marks the fragment as changed, but executeBindings tests only 0x4, so the
            // rebind this triggers touches no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The local field count is 0, so no observable field is registered and every id
                // reports no change.
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change made during binding sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidate, such as the one from the constructor, so the
            // listener is not reattached on fragment changes.
            this.mboundView1.setOnClickListener(mCallback);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        ToolChangeDrinkFragment fragment = mFragment;


        // The fragment is read at click time, so with no fragment set the click does nothing.
        // sourceId is not checked because 1 is the only callback id.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.goBack();
        }
    }
}
