/*
 * Hosts the video feed as a child fragment and keeps a reward presenter tied to the view.
 * onCreateView places the feed. onResume creates the presenter on first use and shows its bubble.
 * onPause hides the bubble, and onDestroyView releases the presenter and clears it.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.qwcd.ui.fragment.ToolVideoTypeFragment
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentNewDrawVideoBinding
import com.garrilix.walk.home.presenter.DpRewardPresenter

/** The video tab (shown when the app config's tab list names it): the video feed in flDpWidget with the video-gold bubble over it while the tab shows. */
class NewDrawVideoFragment : Fragment() {
    /**
     * Other code can read this but only this class sets it. It is null before the first onResume
     * and again after onDestroyView.
     */
    var presenter: DpRewardPresenter? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewDrawVideoBinding.inflate(inflater, container, false)
        // On recreation the child fragment manager restores the feed itself; replacing it again
        // would swap the restored one for a new instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.flDpWidget, ToolVideoTypeFragment()).commit()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The presenter is built and started once per view, and later resumes reuse it.
        val presenter = presenter ?: DpRewardPresenter(requireActivity()).also { it.start(null); presenter = it }
        presenter.view.show(requireActivity())
    }

    override fun onPause() {
        presenter?.view?.hideView()
        super.onPause()
    }

    override fun onDestroyView() {
        // Clearing the field after release makes the next onResume build and start a fresh
        // presenter.
        presenter?.release()
        presenter = null
        super.onDestroyView()
    }
}
