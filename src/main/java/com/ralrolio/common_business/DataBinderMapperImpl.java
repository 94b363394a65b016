package com.ralrolio.common_business;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainBinding;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBindingImpl;
import com.ralrolio.common_business.databinding.ItemRedTaskBindingImpl;

/** The common_business module's binding mapper: its data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_red_envelop_rain_0".equals(tag)) return R.layout.fragment_red_envelop_rain;
    if ("layout/fragment_red_envelop_rain_sign_0".equals(tag)) return R.layout.fragment_red_envelop_rain_sign;
    if ("layout/item_red_task_0".equals(tag)) return R.layout.item_red_task;
    if ("layout/dialog_red_withdraw_0".equals(tag)) return R.layout.dialog_red_withdraw;
    return 0;
  }
}
