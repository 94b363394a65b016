/*
 * Concrete binding for item_dialog_home_float. It maps six view ids to slots 1 to 6, passes those
 * views to the base class in its parameter order, and keeps the ShapeConstraintLayout root from
 * slot 0 in its own field. It binds no variables, so executeBindings only clears the dirty flag
 * that invalidateAll sets, under the instance lock.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class ItemDialogHomeFloatBindingImpl extends ItemDialogHomeFloatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 1 to 6 must match the slots the constructor casts; for example the action text
        // is slot 4 and is passed first to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_cover_iv, 1);
        sViewsWithIds.put(R.id.item_top_tv, 2);
        sViewsWithIds.put(R.id.item_desc_tv, 3);
        sViewsWithIds.put(R.id.item_action_tv, 4);
        sViewsWithIds.put(R.id.item_progress_bar, 5);
        sViewsWithIds.put(R.id.item_progress_tv, 6);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout rootLayout;

    public ItemDialogHomeFloatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array size: the root at 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDialogHomeFloatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-class parameter order, not the slot order: 4, 1, 3, 5, 6, 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (com.garrilix.common.widget.StrokeTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        // Drops the root's layout tag once mapped; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class sets; nonzero means hasPendingBindings reports
                // true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed into the views, so resetting the flags completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
