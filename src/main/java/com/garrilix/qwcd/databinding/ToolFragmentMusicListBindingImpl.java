/*
 * Binds tool_fragment_music_list, whose layout uses no expressions. setVariable sends the BR
 * viewModel and fragment ids to the two setters, and those only store the values. invalidateAll,
 * executeBindings and onFieldChange do nothing, and hasPendingBindings always answers false, so
 * setting a variable never changes a view.
 */
package com.garrilix.qwcd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.qwcd.BR;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolMusicListFragment;
import com.garrilix.qwcd.viewmodel.ToolMainMusicViewModel;

/** Binding of tool_fragment_music_list: no expressions; it holds the two variables. */
public class ToolFragmentMusicListBindingImpl extends ToolFragmentMusicListBinding {
    private ToolMainMusicViewModel mViewModel;

    public ToolFragmentMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, since nothing is observed. The bar is wrapped with
        // ComponentBarViewBinding.bind on the included componentBar view.
        super(bindingComponent, root, 0, root.findViewById(R.id.flContainer), null,
                ComponentBarViewBinding.bind(root.findViewById(R.id.componentBar)), root.findViewById(R.id.rvMusicList), null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.viewModel is 14 and BR.fragment is 9. Any other id returns false, which tells the
        // caller that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((ToolMainMusicViewModel) variable);
        } else if (BR.fragment == variableId) {
            // A value passed under the fragment id must be a ToolMusicListFragment.ProxyClick;
            // anything else throws ClassCastException here.
            setFragment((ToolMusicListFragment.ProxyClick) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToolMainMusicViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setFragment(@Nullable ToolMusicListFragment.ProxyClick fragment) {
        mFragment = fragment;
    }

    /**
     * Nothing is ever pending, because no view depends on either variable.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
