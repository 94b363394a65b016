/*
 * Finds the refresh layout, the list and the error view by id. On each bind it shows the error
 * view only when the data's status is ERROR and wires its tap to the retry listener. Setting
 * either the data or the listener invalidates the binding, so bind reflects the new value.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;
import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.walk.R;

import unnamed.RetryListener;

/** Binding of fragment_task: the pulled list of tasks, and a failure notice whose tap calls click.retry(). */
public class FragmentTaskBinding extends LiveDataBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View errorView;
    private Resource<?> mData;
    private RetryListener mClick;

    public FragmentTaskBinding(DataBindingComponent component, View root) {
        super(root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        // This field holds the view whose id is errorTv.
        errorView = root.findViewById(R.id.errorTv);
        setRootTag(root);
    }

    public Resource<?> getData() {
        return mData;
    }

    public void setData(Resource<?> data) {
        mData = data;
        invalidateAll();
    }

    public RetryListener getClick() {
        return mClick;
    }

    public void setClick(RetryListener click) {
        mClick = click;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Null data, or any status other than ERROR, hides the error view with GONE, so it takes
        // no space.
        errorView.setVisibility(mData != null && mData.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
        RetryListener click = mClick;
        // A null listener removes the click handler. The local copy keeps the listener that was
        // current at bind time.
        errorView.setOnClickListener(click == null ? null : v -> click.retry());
    }
}
