/*
 * Turns a layout id and an inflated root into the matching generated binding for twelve layouts of
 * this module, and turns a root's layout tag back into its layout id. Both methods test the same
 * twelve layout names in the same order, and each tag has the form "layout/<name>_0". A lookup
 * that matches nothing gives null from getDataBinder and 0 from getLayoutId, so nothing is built
 * for any other layout.
 */
package com.ralrolio.common_business;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding;
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding;
import com.ralrolio.common_business.databinding.DialogRedFallContinueBinding;
import com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBinding;
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding;
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding;
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBinding;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBindingImpl;
import com.ralrolio.common_business.databinding.ItemNineLotteryGridBindingImpl;
import com.ralrolio.common_business.databinding.ItemNineLotteryZfbGridBindingImpl;
import com.ralrolio.common_business.databinding.ItemRedTaskBindingImpl;

/** The common_business module's binding mapper: its data-binding layouts (red rain, nine-grid lotteries). */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Builds a binding only when the requested id and the root's tag name the same layout. For
   * example, layoutId item_red_task with tag "layout/item_red_task_0" gives an
   * ItemRedTaskBindingImpl, while the same id with an untagged root, or one tagged for another
   * layout, falls through every test. The component goes to each constructor unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read once and compared by calling equals on each literal, so a null or non-string
    // tag just fails each test instead of throwing.
    Object tag = view.getTag();
    if (layoutId == R.layout.fragment_red_envelop_rain && "layout/fragment_red_envelop_rain_0".equals(tag)) {
      return new FragmentRedEnvelopRainBinding(component, view);
    }
    if (layoutId == R.layout.fragment_red_envelop_rain_sign && "layout/fragment_red_envelop_rain_sign_0".equals(tag)) {
      return new FragmentRedEnvelopRainSignBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_red_task && "layout/item_red_task_0".equals(tag)) {
      return new ItemRedTaskBindingImpl(component, view);
    }
    if (layoutId == R.layout.dialog_red_withdraw && "layout/dialog_red_withdraw_0".equals(tag)) {
      return new DialogRedWithdrawBinding(component, view);
    }
    if (layoutId == R.layout.dialog_red_fall_continue && "layout/dialog_red_fall_continue_0".equals(tag)) {
      return new DialogRedFallContinueBinding(component, view);
    }
    if (layoutId == R.layout.dialog_red_result_diff_money && "layout/dialog_red_result_diff_money_0".equals(tag)) {
      return new DialogRedResultDiffMoneyBinding(component, view);
    }
    if (layoutId == R.layout.fragment_nine_lottery && "layout/fragment_nine_lottery_0".equals(tag)) {
      return new FragmentNineLotteryBinding(component, view);
    }
    if (layoutId == R.layout.fragment_nine_lottery_zfb && "layout/fragment_nine_lottery_zfb_0".equals(tag)) {
      return new FragmentNineLotteryZfbBinding(component, view);
    }
    if (layoutId == R.layout.dialog_nine_lottery_close && "layout/dialog_nine_lottery_close_0".equals(tag)) {
      return new DialogNineLotteryCloseBinding(component, view);
    }
    if (layoutId == R.layout.dialog_nine_withdraw_success && "layout/dialog_nine_withdraw_success_0".equals(tag)) {
      return new DialogNineWithdrawSuccessBinding(component, view);
    }
    if (layoutId == R.layout.item_nine_lottery_grid && "layout/item_nine_lottery_grid_0".equals(tag)) {
      return new ItemNineLotteryGridBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_nine_lottery_zfb_grid && "layout/item_nine_lottery_zfb_grid_0".equals(tag)) {
      return new ItemNineLotteryZfbGridBindingImpl(component, view);
    }
    // Reached for any layout not among the twelve, or for a root whose tag does not match its id.
    return null;
  }

  /**
   * Does the reverse of the tag check above: given "layout/dialog_red_withdraw_0" it returns
   * R.layout.dialog_red_withdraw, and a tag that differs even in the trailing _0 matches nothing.
   */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_red_envelop_rain_0".equals(tag)) return R.layout.fragment_red_envelop_rain;
    if ("layout/fragment_red_envelop_rain_sign_0".equals(tag)) return R.layout.fragment_red_envelop_rain_sign;
    if ("layout/item_red_task_0".equals(tag)) return R.layout.item_red_task;
    if ("layout/dialog_red_withdraw_0".equals(tag)) return R.layout.dialog_red_withdraw;
    if ("layout/dialog_red_fall_continue_0".equals(tag)) return R.layout.dialog_red_fall_continue;
    if ("layout/dialog_red_result_diff_money_0".equals(tag)) return R.layout.dialog_red_result_diff_money;
    if ("layout/fragment_nine_lottery_0".equals(tag)) return R.layout.fragment_nine_lottery;
    if ("layout/fragment_nine_lottery_zfb_0".equals(tag)) return R.layout.fragment_nine_lottery_zfb;
    if ("layout/dialog_nine_lottery_close_0".equals(tag)) return R.layout.dialog_nine_lottery_close;
    if ("layout/dialog_nine_withdraw_success_0".equals(tag)) return R.layout.dialog_nine_withdraw_success;
    if ("layout/item_nine_lottery_grid_0".equals(tag)) return R.layout.item_nine_lottery_grid;
    if ("layout/item_nine_lottery_zfb_grid_0".equals(tag)) return R.layout.item_nine_lottery_zfb_grid;
    // 0 means no layout here; a valid resource id is never 0, so this value cannot be mistaken for
    // a real layout.
    return 0;
  }
}
