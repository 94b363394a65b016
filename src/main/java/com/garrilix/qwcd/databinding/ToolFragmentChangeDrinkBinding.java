/*
 * Typed base class for the tool_fragment_change_drink binding. It holds the three views handed in
 * by a subclass, and two @Bindable variables: the view model and the fragment.
 * DataBinderMapperImpl builds ToolFragmentChangeDrinkBindingImpl for this layout, and concrete
 * subclasses must implement both setters.
 */
package com.garrilix.qwcd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.qwcd.ui.fragment.ToolChangeDrinkFragment;
import com.garrilix.qwcd.viewmodel.ToolChangeDrinkViewModel;
import com.hjq.shape.layout.ShapeLinearLayout;

/** Typed base for tool_fragment_change_drink: the drinks list under a title with a back arrow. */
public abstract class ToolFragmentChangeDrinkBinding extends ViewDataBinding {
  /**
   * All three views arrive ready-made through the constructor; this class does no lookup of its
   * own.
   */
  @NonNull
  public final ShapeLinearLayout itemBgIv;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView titleTv;

  @Bindable
  protected ToolChangeDrinkViewModel mViewModel;

  @Bindable
  protected ToolChangeDrinkFragment mFragment;

  /**
   * _localFieldCount is passed on unchanged to ViewDataBinding, as the number of observable fields
   * the subclass tracks.
   */
  protected ToolFragmentChangeDrinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout itemBgIv, RecyclerView recyclerView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBgIv = itemBgIv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  public abstract void setViewModel(@Nullable ToolChangeDrinkViewModel viewModel);

  public abstract void setFragment(@Nullable ToolChangeDrinkFragment fragment);
}
