/*
 * Maps the cash prize list onto a 3×3 grid, one item per cell in row order. Calling
 * notifyDataSetChanged after flipping select redraws the running light.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.LotteryData
import com.ralrolio.common_business.databinding.ItemNineLotteryGridBinding

/** The cells of the cash nine-grid lottery: the centre (4) is the draw button, the others show their prize and the running light. */
class NineLotteryAdapter(private val context: Context?, private val list: List<LotteryData>) : BaseAdapter() {

    /**
     * Nine items fill the grid; a list of four or fewer never reaches position 4, so no draw
     * button shows.
     */
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LotteryData = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell keeps its binding, found through DataBindingUtil; a new cell is inflated
        // without attaching it to parent.
        val binding = convertView?.let { DataBindingUtil.getBinding<ItemNineLotteryGridBinding>(it) }
            ?: ItemNineLotteryGridBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        val item = list[position]
        // Index 4 is the middle of rows 0–2 by columns 0–2.
        val centre = position == CENTRE
        binding.centerIv.visibility = if (centre) View.VISIBLE else View.GONE
        binding.commonLayout.visibility = if (centre) View.GONE else View.VISIBLE
        binding.numTv.text = item.name
        // The highlight needs select and a non-centre cell, so the draw button stays plain.
        binding.itemContentBg.visibility = if (item.select && !centre) View.VISIBLE else View.GONE
        return binding.root
    }

    companion object {
        const val CENTRE = 4
    }
}
