/*
 * Wraps a HomeNetSpeedPresenter that owns the view, passing itself as both step listener and gold
 * callback so the list's requests come back here. Lifecycle calls go to the presenter, and
 * onDestroyView releases and clears it; after that, callbacks that use the presenter do nothing.
 * Gold rewards open a ShowGoldDialogFragment tied to the home main position.
 */
package com.garrilix.walk.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.dialog.HomeFloatDialogFragment
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter
import org.greenrobot.eventbus.EventBus
import unnamed.FloatDialogListener
import unnamed.GoldCallback
import unnamed.StepListener

/** The older home list's tab (shown when the app config's tab list names it): hosts HomeNetSpeedPresenter and answers its list's requests. */
class HomeNetSpeedFragment : Fragment(), StepListener, GoldCallback {
    private var presenter: HomeNetSpeedPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = HomeNetSpeedPresenter(requireActivity(), this, this)
        this.presenter = presenter
        presenter.restoreState(savedInstanceState)
        return presenter.rootView
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // On resume only the loading indicator is hidden; nothing is reloaded here.
        presenter?.hideLoading()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onDestroyView() {
        presenter?.release()
        presenter = null
        super.onDestroyView()
    }

    private fun showGold(gold: String, title: String) {
        val dialog = ShowGoldDialogFragment.newInstance()
        // The dialog is shown in the child fragment manager under the tag gold, so it follows this
        // fragment's lifecycle.
        dialog.setGoldData(gold, RefreshHomeEvent.POSITION_HOME_MAIN, false, title, "")
        dialog.show(childFragmentManager, "gold")
    }

    override fun clickFloatHb() {
        val dialog = HomeFloatDialogFragment.newInstance()
        dialog.setFloatDialogListener(object : FloatDialogListener {
            override fun onDismiss() {
                // When the float red-packet dialog closes, the page data is loaded with argument
                // 2. If onDestroyView has already run, the presenter is null and nothing loads.
                presenter?.loadPageData(2)
            }
        })
        dialog.showDialog(childFragmentManager)
    }

    /**
     * The title passed to the gold dialog is sign for sign-in gold and flow otherwise.
     */
    override fun showSignGoldDialog(gold: String, isSign: Boolean) = showGold(gold, if (isSign) "sign" else "flow")

    override fun toIdiomPage() {
        // HomeActivity switches its pager to the idiom tab on this event, but only if that tab is
        // in its tab list.
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
    }

    override fun showMoneyWithdrawDialog(info: HomeWithdrawMoneyInfo?) {}

    override fun showRtaDialog(bean: MainHeaderTaskBean?) {}

    override fun onGoldReward(gold: String) = showGold(gold, "")

    override fun showHelpDialog() {}

    override fun showInnerSplash() {
        // Type 5 is the home step entry, so the inner splash shows that entry's ad and then just
        // closes.
        startActivity(Intent(requireContext(), InnerSplashActivityNew::class.java).putExtra(InnerSplashActivityNew.EXTRA_TYPE, 5))
    }

    override fun showRandomTxRewardDialog() {}

    override fun onTodayGold(todayGold: Int, gold: String) {}

    override fun onGoldSuccess(bean: GoldBean?, did: String?) {
        // A null bean shows nothing. Otherwise its gold goes through the same dialog as
        // onGoldReward, with an empty title.
        if (bean != null) onGoldReward(bean.gold.toString())
    }
}
