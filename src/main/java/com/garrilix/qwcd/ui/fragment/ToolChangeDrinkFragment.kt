/*
 * Shows a fixed list of drinks in a RecyclerView and lets the user pick one. initData builds the
 * list and hands it to the adapter, and initView binds the layout and installs the click listener.
 * A tap marks that row as the only selected one, stores its name in prefs and opens a
 * SelectWaterDialog. When the dialog's callback runs, the row's dwCount is replaced with a value
 * read from prefs and the fragment backs out.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import unnamed.ToolDwRecordBean
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentChangeDrinkBinding
import com.garrilix.qwcd.ui.adapter.ToolChangeDrinkAdapter
import com.garrilix.qwcd.ui.dialog.SelectWaterDialog
import com.garrilix.qwcd.viewmodel.ToolChangeDrinkViewModel
import com.lxj.xpopup.XPopup
import unnamed.PrefsHelper

class ToolChangeDrinkFragment : BaseDbFragment<ToolChangeDrinkViewModel, ToolFragmentChangeDrinkBinding>() {

    /**
     * Filled only by initData, which appends, so a second initData call would list every drink
     * twice.
     */
    private val drinkList = ArrayList<ToolDwRecordBean>()
    private val changeDrinkAdapter by lazy { ToolChangeDrinkAdapter() }
    private fun showWaterDialog(
        clickedItem: ToolDwRecordBean,
        position: Int
    ) {
        val xPopup = XPopup.Builder(mActivity)
        val dialog = SelectWaterDialog(mActivity
        ) {
            // parseInt throws NumberFormatException if the stored string is not an integer; "50"
            // is used only when the key is absent.
            clickedItem.dwCount = Integer.parseInt(PrefsHelper.getString("SELECT_DRINK_WATER", "50"))
            // Only this row is redrawn, so position must be the clicked item's index in the adapter
            // data.
            changeDrinkAdapter.notifyItemChanged(position)
            // The count is set only on the in-memory bean, so it is not persisted here before the
            // screen is left.
            mActivity.onBackPressed()
        }
        xPopup.asCustom(dialog).show()

    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setFragment(this)
        mDatabind.lifecycleOwner = this
        mDatabind.recyclerView.adapter = changeDrinkAdapter
        // Clearing every row before setting one keeps at most one row selected.
        // notifyDataSetChanged redraws all rows because the previously selected index is not
        // tracked.
        changeDrinkAdapter.setOnItemClickListener { adapter, view, position ->
            for (dwRecord in changeDrinkAdapter.data) {
                dwRecord.isSelect = false
            }
            // The name is saved before the dialog opens, so it stays stored even if the dialog's
            // callback never runs.
            PrefsHelper.putString("SELECT_DRINK_DRINKS_NAME", changeDrinkAdapter.data[position].dwName)
            changeDrinkAdapter.data[position].isSelect = true
            changeDrinkAdapter.notifyDataSetChanged()
            showWaterDialog(changeDrinkAdapter.data[position], position)
        }
    }

    override fun initData() {
        // The add order is the adapter order, so a click position such as 1 refers to the second
        // entry here.
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_water_c, "水", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_tea_c, "茶", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_milk_c, "牛奶", 80, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_coffee_c, "咖啡", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_dj_c, "豆浆", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_pj_c, "啤酒", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_bj_c, "白酒", 150, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_gz_c, "果汁", 100, "", 0))
        drinkList.add(ToolDwRecordBean(R.mipmap.tool_dw_icon_other_c, "其他", 150, "", 0))
        changeDrinkAdapter.setList(drinkList)
    }

    override fun layoutId(): Int = R.layout.tool_fragment_change_drink

    /**
     * Public so the layout, which receives this fragment through setFragment, can call it.
     */
    fun goBack() {
        mActivity.onBackPressed()
    }

}
