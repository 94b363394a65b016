/*
 * Binds tool_fragment_bmi: the two input fields, the Calculate button and the included title bar.
 * setViewModel asks for a rebind. bind() then watches the view model's canCalculate LiveData in
 * slot 0 and copies its value into the button's enabled state. Clicks on the button go to the
 * BmiCalculator set with setClick.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolBmiFragment;
import com.garrilix.qwcd.viewmodel.ToolBmiViewModel;
import com.hjq.bar.TitleBar;

/** Binding of tool_fragment_bmi: Calculate is enabled while viewModel.canCalculate is true and calls click.calculate(). */
public class ToolFragmentBmiBinding extends LiveDataBinding {
    public final IncludeTitle includeTitle;
    public final EditText etHeight;
    public final EditText etWeight;
    public final TextView btnCalculate;
    private ToolBmiViewModel mViewModel;
    private ToolBmiFragment.BmiCalculator mClick;

    /** The included title bar. */
    public static final class IncludeTitle {
        /**
         * Only the title bar is kept from the include; it is found under the include's root, so
         * the same id may be used elsewhere in the page.
         */
        public final TitleBar titleBar;

        IncludeTitle(View root) {
            titleBar = root.findViewById(R.id.titleBar);
        }
    }

    private ToolFragmentBmiBinding(View root) {
        // One slot, matching the single LiveData that bind() registers.
        super(root, 1);
        includeTitle = new IncludeTitle(root.findViewById(R.id.includeTitle));
        etHeight = root.findViewById(R.id.etHeight);
        etWeight = root.findViewById(R.id.etWeight);
        btnCalculate = root.findViewById(R.id.btnCalculate);
        // mClick is read when the click happens, so a click before setClick does nothing. A
        // disabled button reports no clicks, so calculate() runs only while canCalculate allowed
        // it at the last bind.
        btnCalculate.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.calculate();
            }
        });
        // Runs the first bind with no view model, so the button starts out in whatever enabled
        // state safeUnbox gives for a null value.
        invalidateAll();
    }

    public static ToolFragmentBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentBmiBinding(inflater.inflate(R.layout.tool_fragment_bmi, parent, attachToParent));
    }

    /**
     * A new view model brings a new canCalculate LiveData, so the binding has to rebind in order
     * to move slot 0 over to it.
     */
    public void setViewModel(ToolBmiViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    public void setClick(ToolBmiFragment.BmiCalculator click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        // With no view model, slot 0 is given null and the flag's value is read as null; otherwise
        // the button follows the current value, for example true enables Calculate.
        LiveData<Boolean> flag = mViewModel == null ? null : mViewModel.getCanCalculate();
        updateLiveDataRegistration(0, flag);
        btnCalculate.setEnabled(safeUnbox(flag == null ? null : flag.getValue()));
    }
}
