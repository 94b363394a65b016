/*
 * Abstract binding for the fragment_red_home layout, exposing eleven of its views as public final
 * fields. These include the ImageViews ivBack and ivClose, the TextViews tvTitle and tvSubtitle,
 * the ShapeTextViews stvSecondary and stvAction, the ShapeFrameLayout sflAd and the
 * ShapeConstraintLayout sclRoot. A subclass supplies the views through the constructor. The static
 * inflate and bind overloads create it by forwarding to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.garrilix.walk.R;

public abstract class FragmentRedHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ShapeTextView stvSecondary;

  @NonNull
  public final ShapeTextView stvAction;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ShapeFrameLayout sflAd;

  @NonNull
  public final ShapeConstraintLayout sclRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivClose;

  /**
   * ivDecorTop, svDecor and ivDecorBottom are accepted but not stored, so this binding holds no
   * direct reference to them.
   */
  protected FragmentRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, FrameLayout flContainer, TextView tvTitle, ImageView ivDecorTop,
      TextView tvSubtitle, ShapeTextView stvSecondary, ShapeTextView stvAction, ImageView ivBg,
      ShapeFrameLayout sflAd, ShapeView svDecor, ShapeConstraintLayout sclRoot,
      ImageView ivDecorBottom, ImageView ivIcon, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.flContainer = flContainer;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.stvSecondary = stvSecondary;
    this.stvAction = stvAction;
    this.ivBg = ivBg;
    this.sflAd = sflAd;
    this.sclRoot = sclRoot;
    this.ivIcon = ivIcon;
    this.ivClose = ivClose;
  }

  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The deprecated overload below accepts an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentRedHomeBinding>inflateInternal(inflater, R.layout.fragment_red_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentRedHomeBinding>inflateInternal(inflater, R.layout.fragment_red_home, null, false, component);
  }

  public static FragmentRedHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding created for view is of this type.
    return (FragmentRedHomeBinding)bind(component, view, R.layout.fragment_red_home);
  }
}
