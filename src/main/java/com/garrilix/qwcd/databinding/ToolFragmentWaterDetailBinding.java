/*
 * Typed base of the data binding for the water detail screen. inflate hands the layout to
 * ViewDataBinding.inflateInternal with the default binding component, which builds the concrete
 * subclass. That subclass passes every view of the layout into the protected constructor, in
 * parameter order, and the constructor keeps only nine of them as public fields. The view model
 * and click proxy are @Bindable fields; the subclass's setViewModel and setProxyClick fill them.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment;
import com.garrilix.qwcd.viewmodel.ToolWaterDetailViewModel;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.xw.repo.BubbleSeekBar;

/** Typed base for tool_fragment_water_detail: the goal seek bar, the ring, the drink and the texts. */
public abstract class ToolFragmentWaterDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTranslucent;
  @NonNull
  public final BubbleSeekBar seekBar;
  @NonNull
  public final CircularProgressBar waterProgress;
  @NonNull
  public final ImageView ivDrinkIcon;
  @NonNull
  public final TextView tvChangeDrink;
  @NonNull
  public final TextView tvDrinkWater;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvWaterDetail;
  @NonNull
  public final TextView tvWaterRemark;

  @Bindable
  protected ToolWaterDetailViewModel mViewmodel;

  @Bindable
  protected ToolWaterDetailFragment.ProxyClick mProxyClick;

  /**
   * Parameters are matched by position, not by name. For example, textView14 becomes
   * tvWaterDetail, textView19 becomes tvWaterRemark, bubbleSeekbar becomes seekBar and
   * ivSelectDrink becomes ivDrinkIcon. Every other view is accepted and then dropped, so
   * reordering the parameters would silently point the fields at the wrong views.
   */
  protected ToolFragmentWaterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, BubbleSeekBar bubbleSeekbar, CircularProgressBar circularProgress,
      FrameLayout flTranslucent, ImageView imageView15, ImageView ivSelectDrink, LinearLayout linearLayout2,
      ShapeConstraintLayout shapeConstraintLayout5, ShapeConstraintLayout shapeConstraintLayout6,
      ShapeFrameLayout shapeFrameLayout5, ShapeFrameLayout shapeFrameLayout6, TextView textView14,
      TextView tvChangeDrink, TextView tvDrinkWater, TextView textView19, TextView tvTitle, TextView textView21,
      TextView textView22, TextView textView23, TextView textView51, View view2) {
    // The binding component and local field count are passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.seekBar = bubbleSeekbar;
    this.waterProgress = circularProgress;
    this.ivDrinkIcon = ivSelectDrink;
    this.tvChangeDrink = tvChangeDrink;
    this.tvDrinkWater = tvDrinkWater;
    this.tvTitle = tvTitle;
    this.tvWaterDetail = textView14;
    this.tvWaterRemark = textView19;
  }

  /**
   * Implemented by the concrete subclass; null is allowed, as the annotation says.
   */
  public abstract void setViewModel(@Nullable ToolWaterDetailViewModel viewModel);

  public abstract void setProxyClick(@Nullable ToolWaterDetailFragment.ProxyClick proxyClick);

  @NonNull
  public static ToolFragmentWaterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The instance returned is whatever binding class is registered for this layout, typed as this
    // base.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_water_detail, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
