/*
 * Implements the tip-dialog binding with no data variables. A static table maps six view ids to
 * slots 1 to 6, the public constructor fills a seven-slot array with mapBindings, and the private
 * constructor casts those slots into the parent's view fields. A dirty-flag word tracks pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings only clears it because
 * there are no expressions to evaluate.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public class DialogWithdrawTipBindingImpl extends DialogWithdrawTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indices into the mapBindings result, and slot 0 is kept for the root,
        // which is why 7 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_iv, 1);
        sViewsWithIds.put(R.id.content_bg, 2);
        sViewsWithIds.put(R.id.top_text_tv, 3);
        sViewsWithIds.put(R.id.desc_tv, 4);
        sViewsWithIds.put(R.id.ensure_tv, 5);
        sViewsWithIds.put(R.id.tt_ad_container, 6);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogWithdrawTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogWithdrawTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order, so slot 4
        // (desc_tv) comes before slot 5 and slot 3 (top_text_tv) comes last. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ShapeConstraintLayout) bindings[2]
            , (TextView) bindings[4]
            , (ShapeTextView) bindings[5]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag replaces any layout tag with this
        // binding, so the binding can later be found from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty state, and any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            // Accepts any variable id, ignores the value and reports it as handled.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 1. In both
     * cases bindings stay pending until executeBindings sets it to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
