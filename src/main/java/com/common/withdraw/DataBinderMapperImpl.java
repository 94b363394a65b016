/*
 * Turns a layout resource id or a layout tag into one of the withdraw dialogs' bindings.
 * getDataBinder maps the resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against that layout's tag string, and then builds the matching
 * binding. getLayoutId works the other way, from tag to resource id, through LAYOUT_IDS. The
 * static block fills both tables once, and both must list the same four layouts.
 */
package com.common.withdraw;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding;
import com.common.withdraw.databinding.DialogWithdrawTipBindingImpl;

import java.util.HashMap;

/** The withdraw module's binding mapper: its data-binding dialog layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_DIALOGWITHDRAWTIP = 1;
  private static final int LAYOUT_DIALOGWITHDRAWBINDPAY = 2;
  private static final int LAYOUT_DIALOGWITHDRAWSUCCESSNEW = 3;
  private static final int LAYOUT_DIALOGWITHDRAWSELECTPAYTYPE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(4);

  static {
    // Each layout must be added both here and in LAYOUT_IDS below, or one direction of lookup
    // misses it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_tip, LAYOUT_DIALOGWITHDRAWTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_bind_pay, LAYOUT_DIALOGWITHDRAWBINDPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_success_new, LAYOUT_DIALOGWITHDRAWSUCCESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_select_pay_type, LAYOUT_DIALOGWITHDRAWSELECTPAYTYPE);
    LAYOUT_IDS.put("layout/dialog_withdraw_tip_0", R.layout.dialog_withdraw_tip);
    LAYOUT_IDS.put("layout/dialog_withdraw_bind_pay_0", R.layout.dialog_withdraw_bind_pay);
    LAYOUT_IDS.put("layout/dialog_withdraw_success_new_0", R.layout.dialog_withdraw_success_new);
    LAYOUT_IDS.put("layout/dialog_withdraw_select_pay_type_0", R.layout.dialog_withdraw_select_pay_type);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 and falls through to the final null, which a merged
    // mapper reads as "try the next mapper".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag no layout can be checked, so the method throws here instead of returning
      // null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_DIALOGWITHDRAWTIP:
          // Only the exact tag string passes; any other tag throws rather than binding a view tree
          // built from a different layout.
          if ("layout/dialog_withdraw_tip_0".equals(tag)) {
            return new DialogWithdrawTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_tip is invalid. Received: " + tag);
        case LAYOUT_DIALOGWITHDRAWBINDPAY:
          if ("layout/dialog_withdraw_bind_pay_0".equals(tag)) {
            return new DialogWithdrawBindPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_bind_pay is invalid. Received: " + tag);
        case LAYOUT_DIALOGWITHDRAWSUCCESSNEW:
          if ("layout/dialog_withdraw_success_new_0".equals(tag)) {
            return new DialogWithdrawSuccessNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_success_new is invalid. Received: " + tag);
        case LAYOUT_DIALOGWITHDRAWSELECTPAYTYPE:
          if ("layout/dialog_withdraw_select_pay_type_0".equals(tag)) {
            return new DialogWithdrawSelectPayTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_select_pay_type is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0. For example, "layout/dialog_withdraw_tip_0" gives
    // R.layout.dialog_withdraw_tip and null gives 0.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }
}
