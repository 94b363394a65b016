package com.garrilix.common.base

import androidx.fragment.app.Fragment

/**
 * The base of the app's tab fragments: it reports when the fragment comes on screen and leaves it
 * (resumed and not hidden: onVisible/onInvisible, with initImmersionBar first on each showing), and
 * tells whether the fragment may still touch its host (isFragmentInvalid / isUnavailable).
 */
abstract class BaseFragment : Fragment() {
    /**
     * Whether the fragment is on screen: set on resume/pause/hide; a tab host may also set it when
     * it switches tabs.
     */
    var isFragmentVisible = false

    /** True once the fragment has no usable host: not added, detached, removing or its activity finishing. */
    fun isFragmentInvalid(): Boolean {
        val activity = activity
        return !isAdded || isDetached || isRemoving || activity == null || activity.isFinishing
    }

    /** The same check as isFragmentInvalid, under the name the answer-side fragments call. */
    fun isUnavailable(): Boolean = isFragmentInvalid()

    /** Whether this fragment is the tab on screen: the host pager resumes only its current page. */
    fun isCurrentTab(): Boolean = isResumed && !isHidden

    /** Sets the status and navigation bars for this page; called each time it comes on screen. */
    open fun initImmersionBar() {}

    /** The fragment came on screen. */
    open fun onVisible() {}

    /** The fragment left the screen. */
    open fun onInvisible() {}

    override fun onResume() {
        super.onResume()
        updateShown(true)
    }

    override fun onPause() {
        super.onPause()
        updateShown(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateShown(isResumed)
    }

    private fun updateShown(resumed: Boolean) {
        val now = resumed && !isHidden && !isFragmentInvalid()
        if (now == isFragmentVisible) return
        isFragmentVisible = now
        if (now) {
            initImmersionBar()
            onVisible()
        } else {
            onInvisible()
        }
    }
}
