/*
 * Inflates the guide layout with data binding and gives it a ToolGuideViewModel and the host
 * activity as its click handler.
 */
package com.weldeza.home.health.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weldeza.home.databinding.ToolFragmentGuideBinding
import com.weldeza.home.health.viewmodel.ToolGuideViewModel

/** The tool side's first-run guide over the tabs; its button hands the click to the host. */
class ToolGuideFragment : Fragment() {

    /** Receives the guide's button click. */
    interface GuideClickHandler {
        fun onGuideClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ToolFragmentGuideBinding.inflate(inflater, container, false)
        val viewModel = ViewModelProvider(this).get(ToolGuideViewModel::class.java)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        // A host that does not implement GuideClickHandler yields null, which leaves the button
        // without a handler.
        binding.setClickHandler(activity as? GuideClickHandler)
        // The empty listener makes the root consume taps, so they do not reach the tabs beneath
        // it.
        binding.root.setOnClickListener { }
        viewModel.visible.value = true
        return binding.root
    }
}
