package com.ralrolio.common_business;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding;
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding;
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding;
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding;
import com.ralrolio.common_business.databinding.ItemNineLotteryGridBindingImpl;
import com.ralrolio.common_business.databinding.ItemNineLotteryZfbGridBindingImpl;

import java.util.HashMap;

/** The common-business module's binding mapper: the nine-grid lotteries' layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTNINELOTTERY = 1;
  private static final int LAYOUT_FRAGMENTNINELOTTERYZFB = 2;
  private static final int LAYOUT_DIALOGNINELOTTERYCLOSE = 3;
  private static final int LAYOUT_DIALOGNINEWITHDRAWSUCCESS = 4;
  private static final int LAYOUT_ITEMNINELOTTERYGRID = 5;
  private static final int LAYOUT_ITEMNINELOTTERYZFBGRID = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nine_lottery, LAYOUT_FRAGMENTNINELOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nine_lottery_zfb, LAYOUT_FRAGMENTNINELOTTERYZFB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nine_lottery_close, LAYOUT_DIALOGNINELOTTERYCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nine_withdraw_success, LAYOUT_DIALOGNINEWITHDRAWSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nine_lottery_grid, LAYOUT_ITEMNINELOTTERYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nine_lottery_zfb_grid, LAYOUT_ITEMNINELOTTERYZFBGRID);
    LAYOUT_IDS.put("layout/fragment_nine_lottery_0", R.layout.fragment_nine_lottery);
    LAYOUT_IDS.put("layout/fragment_nine_lottery_zfb_0", R.layout.fragment_nine_lottery_zfb);
    LAYOUT_IDS.put("layout/dialog_nine_lottery_close_0", R.layout.dialog_nine_lottery_close);
    LAYOUT_IDS.put("layout/dialog_nine_withdraw_success_0", R.layout.dialog_nine_withdraw_success);
    LAYOUT_IDS.put("layout/item_nine_lottery_grid_0", R.layout.item_nine_lottery_grid);
    LAYOUT_IDS.put("layout/item_nine_lottery_zfb_grid_0", R.layout.item_nine_lottery_zfb_grid);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTNINELOTTERY:
          if ("layout/fragment_nine_lottery_0".equals(tag)) {
            return new FragmentNineLotteryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_lottery is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTNINELOTTERYZFB:
          if ("layout/fragment_nine_lottery_zfb_0".equals(tag)) {
            return new FragmentNineLotteryZfbBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_lottery_zfb is invalid. Received: " + tag);
        case LAYOUT_DIALOGNINELOTTERYCLOSE:
          if ("layout/dialog_nine_lottery_close_0".equals(tag)) {
            return new DialogNineLotteryCloseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_lottery_close is invalid. Received: " + tag);
        case LAYOUT_DIALOGNINEWITHDRAWSUCCESS:
          if ("layout/dialog_nine_withdraw_success_0".equals(tag)) {
            return new DialogNineWithdrawSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_withdraw_success is invalid. Received: " + tag);
        case LAYOUT_ITEMNINELOTTERYGRID:
          if ("layout/item_nine_lottery_grid_0".equals(tag)) {
            return new ItemNineLotteryGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nine_lottery_grid is invalid. Received: " + tag);
        case LAYOUT_ITEMNINELOTTERYZFBGRID:
          if ("layout/item_nine_lottery_zfb_grid_0".equals(tag)) {
            return new ItemNineLotteryZfbGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nine_lottery_zfb_grid is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }
}
