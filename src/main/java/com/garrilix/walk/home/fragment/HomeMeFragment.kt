/*
 * Hands the Me tab's view and lifecycle to a HomeMePresenter. onCreateView builds the presenter,
 * restores its saved state, starts loading with refreshData(1) and returns its root view. The
 * lifecycle callbacks are passed on, and onDestroyView destroys and drops the presenter, so later
 * callbacks do nothing until the view is created again.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.walk.home.presenter.HomeMePresenter
import unnamed.HomeMeListener

/** The earning side's Me tab: hosts HomeMePresenter's page, loads it when first shown and opens settings from its header. */
class HomeMeFragment : Fragment(), HomeMeListener {
    private var presenter: HomeMePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = HomeMePresenter(requireActivity(), this, null)
        this.presenter = presenter
        presenter.restoreState(savedInstanceState)
        presenter.refreshData(1)
        return presenter.rootView
    }

    override fun onSettingsClick() {
        // The fragment is the presenter's listener, so the settings click comes back here and is
        // passed to openSettings.
        presenter?.openSettings()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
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
        presenter?.onDestroy()
        presenter = null
        super.onDestroyView()
    }
}
