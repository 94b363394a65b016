/*
 * Abstract binding for the fragment_new_draw_video layout, exposing its one FrameLayout and the
 * factory methods that create a binding for it. Each inflate or bind overload forwards to a fuller
 * one. The chain ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id, and the overloads without a component supply DataBindingUtil's default one.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

public abstract class FragmentNewDrawVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDpWidget;

  protected FragmentNewDrawVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDpWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDpWidget = flDpWidget;
  }

  @NonNull
  public static FragmentNewDrawVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewDrawVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentNewDrawVideoBinding>inflateInternal(inflater, R.layout.fragment_new_draw_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewDrawVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewDrawVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentNewDrawVideoBinding>inflateInternal(inflater, R.layout.fragment_new_draw_video, null, false, component);
  }

  public static FragmentNewDrawVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewDrawVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding created for view is of this type.
    return (FragmentNewDrawVideoBinding)bind(component, view, R.layout.fragment_new_draw_video);
  }
}
