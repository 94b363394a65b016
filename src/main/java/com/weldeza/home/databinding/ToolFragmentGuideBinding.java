/*
 * Declares the binding type for the tool_fragment_guide layout. It exposes the guide ImageView and
 * holds the view model and click handler that the generated subclass binds. Each static inflate
 * and bind overload without a component delegates to its component-taking form using
 * DataBindingUtil's default component. Those forms call ViewDataBinding with
 * R.layout.tool_fragment_guide and cast the result to this type.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.R;
import com.weldeza.home.health.fragment.ToolGuideFragment;
import com.weldeza.home.health.viewmodel.ToolGuideViewModel;

public abstract class ToolFragmentGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivToolGuide;

  @Bindable
  protected ToolGuideViewModel mViewModel;

  @Bindable
  protected ToolGuideFragment.GuideClickHandler mClickHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   */
  protected ToolFragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivToolGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolGuide = ivToolGuide;
  }

  public abstract void setViewModel(@Nullable ToolGuideViewModel viewModel);

  public abstract void setClickHandler(@Nullable ToolGuideFragment.GuideClickHandler clickHandler);

  @NonNull
  public static ToolFragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolFragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the layout id resolves to this binding's implementation.
    return (ToolFragmentGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolFragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ToolFragmentGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_guide, null, false, component);
  }

  /**
   * Binds an already-inflated view of this layout instead of inflating a new one.
   */
  public static ToolFragmentGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ToolFragmentGuideBinding)bind(component, view, R.layout.tool_fragment_guide);
  }
}
