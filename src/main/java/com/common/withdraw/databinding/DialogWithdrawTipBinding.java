/*
 * Gives typed handles to the close icon, description text, confirm button and top text of the
 * dialog_withdraw_tip layout. It also offers static factories that either inflate that layout or
 * attach to a view that is already inflated. Each factory without a component argument forwards to
 * its deprecated twin with DataBindingUtil's default component. The twin then goes through
 * ViewDataBinding's inflate or bind path for this layout id, so every path returns this abstract
 * type and DataBindingUtil picks the concrete subclass.
 */
package com.common.withdraw.databinding;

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

import com.common.withdraw.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public abstract class DialogWithdrawTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ShapeTextView ensureTv;

  @NonNull
  public final TextView topTextTv;

  /**
   * Subclasses pass in views already looked up from the layout, and the four that are kept become
   * final fields that callers can read right after inflation.
   */
  protected DialogWithdrawTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, ShapeConstraintLayout contentBg, TextView descTv, ShapeTextView ensureTv,
      TextView topTextTv, FrameLayout ttAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.ensureTv = ensureTv;
    this.topTextTv = topTextTv;
  }

  @NonNull
  public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: when attachToRoot is true the inflated
    // tree is added to root, and when it is false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawTipBinding>inflateInternal(inflater, R.layout.dialog_withdraw_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWithdrawTipBinding>inflateInternal(inflater, R.layout.dialog_withdraw_tip, null, false, component);
  }

  public static DialogWithdrawTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWithdrawTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed with the view so that the binding for this layout is looked up for
    // that view.
    return (DialogWithdrawTipBinding)bind(component, view, R.layout.dialog_withdraw_tip);
  }
}
