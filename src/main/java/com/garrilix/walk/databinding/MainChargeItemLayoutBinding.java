/*
 * Gives typed access to the views of the main_charge_item_layout resource and supplies static
 * entry points that create that access. The inflate overloads turn the layout resource into a view
 * tree. The bind overloads attach to a tree that is already inflated. Both routes end in the data
 * binding runtime, which builds the concrete subclass and passes each view into the protected
 * constructor. That constructor stores the views in public final fields, so callers reach them
 * directly instead of looking them up by id. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the forms that take one.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.StatusBarHeightView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.BatteryView;

/**
 * Abstract because the runtime supplies the concrete subclass. Each field is assigned exactly
 * once, in the constructor, and keeps that view for the life of the binding.
 */
public abstract class MainChargeItemLayoutBinding extends ViewDataBinding {
  /**
   * In the subclass this view comes from slot 4 of the mapped array, the slot that the id table
   * gives to battery_view.
   */
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final TextView chargeGoldAnimationTv;

  @NonNull
  public final TextView chargeGoldHintTextView;

  @NonNull
  public final ImageView chargeImg;

  @NonNull
  public final ImageView chbImg;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LottieAnimationView clickCashRedLav;

  @NonNull
  public final ShapeTextView clickCashRedTipsTv;

  @NonNull
  public final ConstraintLayout clickGetGoldLay;

  @NonNull
  public final LottieAnimationView clickGetGoldShouZhiTv;

  @NonNull
  public final LottieAnimationView clickGetGoldTv;

  @NonNull
  public final LottieAnimationView clickGetGoldTv2;

  @NonNull
  public final LottieAnimationView coinFlowEffectView;

  @NonNull
  public final RelativeLayout countDownLay1;

  @NonNull
  public final TextView countDownTips1;

  /**
   * Filled from slot 30, the slot of count_down_view_1. The value is typed as the countdown
   * library's view, so timer calls can be made on it without a cast.
   */
  @NonNull
  public final CountdownView countDownView1;

  @NonNull
  public final ShapeTextView feedbackTv;

  @NonNull
  public final LinearLayout helpTv;

  @NonNull
  public final AppCompatImageView disableChargeGetGoldIv;

  @NonNull
  public final ImageView qdImg;

  @NonNull
  public final TextView stepClickGetGoldBtn;

  @NonNull
  public final ImageView taskGoldLeftBottomIv;

  @NonNull
  public final ImageView taskGoldLeftBottomTag;

  @NonNull
  public final ImageView taskGoldLeftTopIv;

  @NonNull
  public final ImageView taskGoldLeftTopTag;

  @NonNull
  public final ImageView taskGoldRightBottomIv;

  @NonNull
  public final ImageView taskGoldRightBottomTag;

  @NonNull
  public final ImageView taskGoldRightTopIv;

  @NonNull
  public final ImageView taskGoldRightTopTag;

  @NonNull
  public final RelativeLayout taskLayLeftBottom;

  @NonNull
  public final RelativeLayout taskLayLeftTop;

  @NonNull
  public final RelativeLayout taskLayRightBottom;

  @NonNull
  public final RelativeLayout taskLayRightTop;

  @NonNull
  public final TextView taskNameLeftBottom;

  @NonNull
  public final TextView taskNameLeftTop;

  @NonNull
  public final TextView taskNameRightBottom;

  @NonNull
  public final TextView taskNameRightTop;

  @NonNull
  public final TextView uidTv;

  @NonNull
  public final TextView unClickGetGoldTv;

  @NonNull
  public final TextView userGoldTv;

  /**
   * Filled from slot 58, the last slot in the subclass's id table.
   */
  @NonNull
  public final ViewFlipper vfAppFlow;

  @NonNull
  public final ShapeLinearLayout withdrawLay;

  @NonNull
  public final ShapeTextView withdrawTv;

  /**
   * Receives the views in a fixed parameter order, and the subclass's super call must use the same
   * order. If one argument shifts by a position, a view is cast to a different parameter type and
   * fails, or it is stored under the wrong field.
   */
  protected MainChargeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryView, TextView chargeGoldAnimationTv, TextView chargeGoldHintTextView,
      ImageView chargeImg, ImageView chbImg, ConstraintLayout clMain,
      LottieAnimationView clickCashRedLav, ShapeTextView clickCashRedTipsTv,
      ConstraintLayout clickGetGoldLay, LottieAnimationView clickGetGoldShouZhiTv,
      LottieAnimationView clickGetGoldTv, LottieAnimationView clickGetGoldTv2,
      LottieAnimationView coinFlowEffectView, TextView countDownImg1, RelativeLayout countDownLay1,
      TextView countDownTips1, CountdownView countDownView1, ShapeTextView feedbackTv,
      ImageView goldCoinIv, View guide1Position, View guide2Position, View guide3LeftBottomPosition,
      View guide3LeftTopPosition, View guide3RightTopPosition, View guide4RightTopPosition,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
      LinearLayout helpTv, AppCompatImageView disableChargeGetGoldIv,
      ConstraintLayout mainUserInfoLay, ImageView qdImg, TextView stepClickGetGoldBtn,
      ConstraintLayout stepLay, ImageView taskGoldLeftBottomIv, ImageView taskGoldLeftBottomTag,
      ImageView taskGoldLeftTopIv, ImageView taskGoldLeftTopTag, ImageView taskGoldRightBottomIv,
      ImageView taskGoldRightBottomTag, ImageView taskGoldRightTopIv, ImageView taskGoldRightTopTag,
      RelativeLayout taskLayLeftBottom, RelativeLayout taskLayLeftTop,
      RelativeLayout taskLayRightBottom, RelativeLayout taskLayRightTop,
      TextView taskNameLeftBottom, TextView taskNameLeftTop, TextView taskNameRightBottom,
      TextView taskNameRightTop, StatusBarHeightView topBarLay, TextView uidTv,
      TextView unClickGetGoldTv, TextView userGoldTv, ViewFlipper vfAppFlow,
      ShapeLinearLayout withdrawLay, ShapeTextView withdrawTv) {
    // Hands the component, the root and the observed-field count to ViewDataBinding before any
    // field is set. The subclass passes 0 here, so the base class reserves no slots for observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.chargeGoldAnimationTv = chargeGoldAnimationTv;
    this.chargeGoldHintTextView = chargeGoldHintTextView;
    this.chargeImg = chargeImg;
    this.chbImg = chbImg;
    this.clMain = clMain;
    this.clickCashRedLav = clickCashRedLav;
    this.clickCashRedTipsTv = clickCashRedTipsTv;
    this.clickGetGoldLay = clickGetGoldLay;
    this.clickGetGoldShouZhiTv = clickGetGoldShouZhiTv;
    this.clickGetGoldTv = clickGetGoldTv;
    this.clickGetGoldTv2 = clickGetGoldTv2;
    this.coinFlowEffectView = coinFlowEffectView;
    this.countDownLay1 = countDownLay1;
    this.countDownTips1 = countDownTips1;
    this.countDownView1 = countDownView1;
    this.feedbackTv = feedbackTv;
    this.helpTv = helpTv;
    this.disableChargeGetGoldIv = disableChargeGetGoldIv;
    this.qdImg = qdImg;
    this.stepClickGetGoldBtn = stepClickGetGoldBtn;
    this.taskGoldLeftBottomIv = taskGoldLeftBottomIv;
    this.taskGoldLeftBottomTag = taskGoldLeftBottomTag;
    this.taskGoldLeftTopIv = taskGoldLeftTopIv;
    this.taskGoldLeftTopTag = taskGoldLeftTopTag;
    this.taskGoldRightBottomIv = taskGoldRightBottomIv;
    this.taskGoldRightBottomTag = taskGoldRightBottomTag;
    this.taskGoldRightTopIv = taskGoldRightTopIv;
    this.taskGoldRightTopTag = taskGoldRightTopTag;
    this.taskLayLeftBottom = taskLayLeftBottom;
    this.taskLayLeftTop = taskLayLeftTop;
    this.taskLayRightBottom = taskLayRightBottom;
    this.taskLayRightTop = taskLayRightTop;
    this.taskNameLeftBottom = taskNameLeftBottom;
    this.taskNameLeftTop = taskNameLeftTop;
    this.taskNameRightBottom = taskNameRightBottom;
    this.taskNameRightTop = taskNameRightTop;
    this.uidTv = uidTv;
    this.unClickGetGoldTv = unClickGetGoldTv;
    this.userGoldTv = userGoldTv;
    this.vfAppFlow = vfAppFlow;
    this.withdrawLay = withdrawLay;
    this.withdrawTv = withdrawTv;
  }

  /**
   * Uses the default component. When attachToRoot is false, the root only supplies layout
   * parameters for the inflated view, and the caller must add the returned root view to a parent
   * itself.
   */
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), which stays null until an
    // application sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component object. The non-deprecated overloads delegate
   * here with the default component.
   */
  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout id and creates the binding class registered for it. The
    // explicit type argument fixes the return type, so the result needs no cast here.
    return ViewDataBinding.<MainChargeItemLayoutBinding>inflateInternal(inflater, R.layout.main_charge_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent from which to build
   * layout parameters until some parent adds the view.
   */
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with root set to null and attachToRoot set to false.
    return ViewDataBinding.<MainChargeItemLayoutBinding>inflateInternal(inflater, R.layout.main_charge_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view tree, which is expected to be a root inflated from
   * main_charge_item_layout, using the default component.
   */
  public static MainChargeItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainChargeItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime returns a general ViewDataBinding for the given layout id, so the result is cast
    // to this type.
    return (MainChargeItemLayoutBinding)bind(component, view, R.layout.main_charge_item_layout);
  }
}
