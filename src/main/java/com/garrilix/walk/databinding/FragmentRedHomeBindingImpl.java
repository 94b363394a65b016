/*
 * Binds the red home layout's views to the base class's fields by id and runs no expressions.
 * setVariable accepts no variable, and executeBindings only clears the dirty flag. mapBindings
 * fills an array of 12 slots: slot 0 is the root, and sViewsWithIds places each id-bearing view in
 * slots 1 to 11.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.R;

/** Binds fragment_red_home's views by id; the layout binds no expressions. */
public class FragmentRedHomeBindingImpl extends FragmentRedHomeBinding {
    /**
     * Maps a view id to its slot in the bindings array. mapBindings uses it to find views that
     * carry an id but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.stv_secondary, 5);
        sViewsWithIds.put(R.id.stv_action, 6);
        sViewsWithIds.put(R.id.iv_bg, 7);
        sViewsWithIds.put(R.id.sfl_ad, 8);
        sViewsWithIds.put(R.id.scl_root, 9);
        sViewsWithIds.put(R.id.iv_icon, 10);
        sViewsWithIds.put(R.id.iv_close, 11);
    }

    /**
     * -1 sets every bit, so the binding starts dirty; invalidateAll in the constructor then
     * narrows the flags to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentRedHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentRedHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. Three parameters receive null, so those
        // base fields stay null for this layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , null
            , (android.widget.TextView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[8]
            , null
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[9]
            , null
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        // The root's own tag was cleared just before this. setRootTag then records this binding on
        // the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are read and written only under this object's monitor, here, in
        // hasPendingBindings and in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so no variable from BR is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does, so hasPendingBindings reports false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
