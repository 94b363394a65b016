package com.garrilix.mvvm.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings written by hand (no generated Impl): one dirty flag; any change of an
 * observed LiveData, or invalidateAll, schedules executeBindings.
 */
public abstract class LiveDataBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected LiveDataBinding(View root, int localFieldCount) {
        super(null, root, localFieldCount);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind();
    }

    /** Writes the bound values into the views. */
    protected abstract void bind();

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
