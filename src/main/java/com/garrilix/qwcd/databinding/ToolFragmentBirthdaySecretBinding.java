/*
 * Binds tool_fragment_birthday_secret. inflate builds the views and looks up the five kept views
 * and the OK button. Callers then hand over a view model with setViewModel, which asks for a fresh
 * bind, and a click proxy with setClick. bind() reads the view model's birthdayTitle LiveData
 * through slot 0 and writes its current value into the heading.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolBirthdaySecretFragment;
import com.garrilix.qwcd.viewmodel.ToolBirthdayPasswordViewModel;

/** Binding of tool_fragment_birthday_secret: the heading shows viewModel.birthdayTitle; OK calls click.finishIfActive(). */
public class ToolFragmentBirthdaySecretBinding extends LiveDataBinding {
    public final FrameLayout flTranslucent;
    public final ComponentBarViewBinding includeTitle;
    public final TextView tvBirthdayTitle;
    public final TextView tvDesc;
    public final RecyclerView rvBirthdayPassword;
    private ToolBirthdayPasswordViewModel mViewModel;
    private ToolBirthdaySecretFragment.ProxyClick mClick;

    private ToolFragmentBirthdaySecretBinding(View root) {
        // One slot, because bind() registers a single LiveData at index 0.
        super(root, 1);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        // The bar's title and back arrow are found inside the included view, not in the root, so
        // their ids only have to be unique within the include.
        includeTitle = ComponentBarViewBinding.bind(root.findViewById(R.id.includeTitle));
        tvBirthdayTitle = root.findViewById(R.id.tvBirthdayTitle);
        tvDesc = root.findViewById(R.id.tvDesc);
        rvBirthdayPassword = root.findViewById(R.id.rvBirthdayPassword);
        // The listener reads mClick only when a click happens, so setClick may be called after
        // inflate. A click that comes before then, or after the proxy has been set back to null,
        // does nothing.
        root.findViewById(R.id.btnOk).setOnClickListener(v -> {
            if (mClick != null) {
                mClick.finishIfActive();
            }
        });
        // Binds once straight away, with no view model yet, so the heading starts with null text.
        invalidateAll();
    }

    public static ToolFragmentBirthdaySecretBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentBirthdaySecretBinding(inflater.inflate(R.layout.tool_fragment_birthday_secret, parent, attachToParent));
    }

    /**
     * The title depends on the view model, so replacing the model must trigger a rebind.
     */
    public void setViewModel(ToolBirthdayPasswordViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    /**
     * No rebind is needed here, because no bound view depends on the click proxy; only the
     * button's listener reads it.
     */
    public void setClick(ToolBirthdaySecretFragment.ProxyClick click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        // With no view model, null is passed to slot 0 and the heading is cleared. Otherwise the
        // LiveData itself is registered, not just its value, so later changes to the title can
        // reach the view.
        LiveData<String> title = mViewModel == null ? null : mViewModel.getBirthdayTitle();
        updateLiveDataRegistration(0, title);
        tvBirthdayTitle.setText(title == null ? null : title.getValue());
    }
}
