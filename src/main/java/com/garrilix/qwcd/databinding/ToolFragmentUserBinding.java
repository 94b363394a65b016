/*
 * Binds tool_fragment_user. The binding keeps six views and observes three string LiveData from
 * the view model: guest name, user id and the keep-days text. setVm asks for a rebind, and bind()
 * then runs one helper per text view, which registers the LiveData in its slot and copies the
 * current value into the view.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolUserFragment;
import com.garrilix.qwcd.viewmodel.ToolUserViewModel;

/** Binding of tool_fragment_user: the name, "ID:" and the days counter follow vm. */
public class ToolFragmentUserBinding extends LiveDataBinding {
    public final FrameLayout flTranslucent;
    public final ImageView ivHead;
    public final RecyclerView rvToolUser;
    public final TextView tvGuestName;
    public final TextView tvUserId;
    public final TextView tvKeepDays;
    private ToolUserViewModel mVm;
    private ToolUserFragment.UserClickProxy mClick;

    private ToolFragmentUserBinding(View root) {
        // Three slots, matching the three show() calls in bind(), which use indices 0, 1 and 2.
        super(root, 3);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        ivHead = root.findViewById(R.id.ivHead);
        rvToolUser = root.findViewById(R.id.rvToolUser);
        tvGuestName = root.findViewById(R.id.tvGuestName);
        tvUserId = root.findViewById(R.id.tvUserId);
        tvKeepDays = root.findViewById(R.id.tvKeepDays);
        // The first bind runs with no view model, so all three texts start out cleared.
        invalidateAll();
    }

    public static ToolFragmentUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentUserBinding(inflater.inflate(R.layout.tool_fragment_user, parent, attachToParent));
    }

    public ToolUserViewModel getVm() {
        return mVm;
    }

    /**
     * Rebinding moves all three slots over to the new model's LiveData objects.
     */
    public void setVm(ToolUserViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    public ToolUserFragment.UserClickProxy getClick() {
        return mClick;
    }

    public void setClick(ToolUserFragment.UserClickProxy click) {
        mClick = click;
    }

    /**
     * Registering and writing happen together so that a slot and its view cannot drift apart. A
     * null LiveData clears both the slot and the text.
     */
    private void show(int slot, LiveData<String> value, TextView view) {
        updateLiveDataRegistration(slot, value);
        view.setText(value == null ? null : value.getValue());
    }

    @Override
    protected void bind() {
        // The slot numbers must stay distinct and below 3, the count given to super.
        show(0, mVm == null ? null : mVm.getGuestName(), tvGuestName);
        show(1, mVm == null ? null : mVm.getUserId(), tvUserId);
        show(2, mVm == null ? null : mVm.getUserVersionText(), tvKeepDays);
    }
}
