/*
 * Abstract binding for the fragment_red_envelop_rain_fall layout, holding its views. Among them
 * are a RedPacketFallingView, a RedPacketClickResultView, a LottieAnimationView, several labels
 * and images, and three Groups. A subclass passes every view to the constructor, which keeps only
 * some of them as public final fields. The static inflate and bind overloads forward to one
 * another and end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * id, using DataBindingUtil's default component when none is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.ralrolio.common_business.redenveloprain.view.RedPacketClickResultView;
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView;

public abstract class FragmentRedEnvelopRainFallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final LottieAnimationView guideAnim;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final ImageView ivResultBg;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Showing or hiding
   * readyGroup, timeGroup or resultGroup therefore switches each whole set at once.
   */
  @NonNull
  public final Group readyGroup;

  @NonNull
  public final RedPacketFallingView redFallingView;

  @NonNull
  public final ImageView ivRoundBg;

  @NonNull
  public final ImageView ivRoundIcon;

  @NonNull
  public final TextView tvRedReadyDesc;

  @NonNull
  public final ImageView ivRedTip;

  @NonNull
  public final ImageView ivTotalCoin;

  @NonNull
  public final RedPacketClickResultView redClickResultView;

  @NonNull
  public final Group timeGroup;

  @NonNull
  public final TextView tvResultNum;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final ImageView ivResultPacket;

  /**
   * Five parameters have no matching field and are not stored: tvLeftTimeUnit, ivResultCenter,
   * ivResultPacketSpare, ivRoundIv and tvTotalCoin. Those views can be reached only through the
   * root view, for example with findViewById.
   */
  protected FragmentRedEnvelopRainFallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, FrameLayout flStatusBar,
      LottieAnimationView guideAnim, TextView tvTimeLabel, TextView tvLeftTime,
      TextView tvLeftTimeUnit, ImageView ivResultBg, Group readyGroup,
      RedPacketFallingView redFallingView, ImageView ivRoundBg, ImageView ivRoundIcon,
      TextView tvRedReadyDesc, ImageView ivRedTip, ImageView ivTotalCoin,
      RedPacketClickResultView redClickResultView, ImageView ivResultCenter, Group timeGroup,
      TextView tvResultNum, ImageView ivResultPacketSpare, ConstraintLayout rootLayout,
      ImageView ivRoundIv, Group resultGroup, TextView tvTotalCoin, ImageView ivResultPacket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.flStatusBar = flStatusBar;
    this.guideAnim = guideAnim;
    this.tvTimeLabel = tvTimeLabel;
    this.tvLeftTime = tvLeftTime;
    this.ivResultBg = ivResultBg;
    this.readyGroup = readyGroup;
    this.redFallingView = redFallingView;
    this.ivRoundBg = ivRoundBg;
    this.ivRoundIcon = ivRoundIcon;
    this.tvRedReadyDesc = tvRedReadyDesc;
    this.ivRedTip = ivRedTip;
    this.ivTotalCoin = ivTotalCoin;
    this.redClickResultView = redClickResultView;
    this.timeGroup = timeGroup;
    this.tvResultNum = tvResultNum;
    this.rootLayout = rootLayout;
    this.resultGroup = resultGroup;
    this.ivResultPacket = ivResultPacket;
  }

  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The deprecated overload below accepts an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentRedEnvelopRainFallBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain_fall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the caller must place the returned root view itself.
    return ViewDataBinding.<FragmentRedEnvelopRainFallBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain_fall, null, false, component);
  }

  public static FragmentRedEnvelopRainFallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedEnvelopRainFallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the binding created for view is of this type.
    return (FragmentRedEnvelopRainFallBinding)bind(component, view, R.layout.fragment_red_envelop_rain_fall);
  }
}
