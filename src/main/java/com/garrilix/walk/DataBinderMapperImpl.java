/*
 * Maps a layout resource id and its inflated root view to that layout's binding class, and maps a
 * root tag back to a layout id. getDataBinder accepts a view only when the layout id matches and
 * the root's tag equals "layout/<name>_0" for that layout. getLayoutId goes the other way, from
 * the tag string to the id. The two methods cover the same eleven layouts.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.DialogTargetWithdrawBinding;
import com.garrilix.walk.databinding.FragmentWallpaperListBindingImpl;
import com.garrilix.walk.databinding.FragmentNewDrawVideoBindingImpl;
import com.garrilix.walk.databinding.DialogTwoNewerSignInBindingImpl;
import com.garrilix.walk.databinding.FragmentTaskBinding;
import com.garrilix.walk.databinding.ItemDailyTaskBindingImpl;
import com.garrilix.walk.databinding.MainChargeItemLayoutBindingImpl;

/** The walk module's binding mapper: its data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For the first three layouts, a matching id with any other tag throws
    // IllegalArgumentException naming the received tag, instead of falling through.
    if (layoutId == R.layout.dialog_target_withdraw) {
      if ("layout/dialog_target_withdraw_0".equals(view.getTag())) {
        // This layout and fragment_task are bound by classes built directly, not by an Impl
        // subclass.
        return new DialogTargetWithdrawBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_target_withdraw is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.main_charge_item_layout) {
      if ("layout/main_charge_item_layout_0".equals(view.getTag())) {
        return new MainChargeItemLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for main_charge_item_layout is invalid. Received: " + view.getTag());
    }
    if (layoutId == R.layout.fragment_wallpaper_list) {
      if ("layout/fragment_wallpaper_list_0".equals(view.getTag())) {
        return new FragmentWallpaperListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_wallpaper_list is invalid. Received: " + view.getTag());
    }
    // From here on, the id and the tag are tested together. A wrong tag on these layouts therefore
    // falls through the remaining checks and ends in null rather than an exception.
    if (layoutId == R.layout.fragment_new_draw_video && "layout/fragment_new_draw_video_0".equals(view.getTag())) {
      return new FragmentNewDrawVideoBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_task && "layout/fragment_task_0".equals(view.getTag())) {
      return new FragmentTaskBinding(component, view);
    }
    if (layoutId == R.layout.item_daily_task && "layout/item_daily_task_0".equals(view.getTag())) {
      return new ItemDailyTaskBindingImpl(component, view);
    }
    if (layoutId == R.layout.dialog_two_newer_sign_in && "layout/dialog_two_newer_sign_in_0".equals(view.getTag())) {
      return new DialogTwoNewerSignInBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_red_envelop_rain_fall && "layout/fragment_red_envelop_rain_fall_0".equals(view.getTag())) {
      return new com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_red_home && "layout/fragment_red_home_0".equals(view.getTag())) {
      return new com.garrilix.walk.databinding.FragmentRedHomeBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_app_flow && "layout/item_app_flow_0".equals(view.getTag())) {
      return new com.garrilix.walk.databinding.ItemAppFlowBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_dialog_home_float && "layout/item_dialog_home_float_0".equals(view.getTag())) {
      return new com.garrilix.walk.databinding.ItemDialogHomeFloatBindingImpl(component, view);
    }
    // Reached for any layout id not listed above, or for a mismatched tag on the layouts checked
    // after the first three.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_wallpaper_list_0".equals(tag)) {
      return R.layout.fragment_wallpaper_list;
    }
    if ("layout/fragment_task_0".equals(tag)) {
      return R.layout.fragment_task;
    }
    if ("layout/item_daily_task_0".equals(tag)) {
      return R.layout.item_daily_task;
    }
    if ("layout/dialog_two_newer_sign_in_0".equals(tag)) {
      return R.layout.dialog_two_newer_sign_in;
    }
    if ("layout/fragment_red_envelop_rain_fall_0".equals(tag)) {
      return R.layout.fragment_red_envelop_rain_fall;
    }
    if ("layout/fragment_red_home_0".equals(tag)) {
      return R.layout.fragment_red_home;
    }
    if ("layout/main_charge_item_layout_0".equals(tag)) {
      return R.layout.main_charge_item_layout;
    }
    if ("layout/fragment_new_draw_video_0".equals(tag)) {
      return R.layout.fragment_new_draw_video;
    }
    if ("layout/item_app_flow_0".equals(tag)) {
      return R.layout.item_app_flow;
    }
    if ("layout/item_dialog_home_float_0".equals(tag)) {
      return R.layout.item_dialog_home_float;
    }
    // An unknown tag gives 0. The literal's equals is called, so a null tag also gives 0 without
    // throwing.
    return "layout/dialog_target_withdraw_0".equals(tag) ? R.layout.dialog_target_withdraw : 0;
  }
}
