/*
 * Lets the user pick a month and day, then opens the birthday-secret page for that date in the
 * current year. The picker is added in code to the flPicker frame and writes "month-day" into the
 * view model's birthdayInput. An observer mirrors that value into tvBirthdayInput, and the query
 * button reads it back.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.qwcd.R
import com.garrilix.qwcd.viewmodel.ToolBirthdayPasswordViewModel
import com.garrilix.qwcd.widget.BirthdayPickerView
import java.util.Calendar

/** The birthday input: month and day on the picker; "look up" opens that date's birthday password. */
class ToolBirthdayPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tool_fragment_birthday_password, container, false)
        val viewModel = ViewModelProvider(this).get(ToolBirthdayPasswordViewModel::class.java)
        val picker = BirthdayPickerView(requireContext())
        root.findViewById<FrameLayout>(R.id.flPicker)!!.addView(picker)
        // No zero padding is added: month 3, day 7 gives "3-7".
        picker.setOnDateSelectedListener { month, day -> viewModel.birthdayInput.value = "$month-$day" }
        viewModel.birthdayInput.observe(viewLifecycleOwner) {
            root.findViewById<TextView>(R.id.tvBirthdayInput)!!.text = it
        }
        root.findViewById<View>(R.id.ivBack)!!.setOnClickListener { activity?.finish() }
        root.findViewById<View>(R.id.btnQuery)!!.setOnClickListener {
            val input = viewModel.birthdayInput.value
            // Before any pick the value is null, so a tap on the query button does nothing.
            if (!input.isNullOrEmpty()) {
                // Prefixes the year from the device calendar, so a pick of 3-7 in year Y is sent
                // as "Y-3-7".
                ToolBirthdaySecretFragment.start(requireActivity(), "${Calendar.getInstance().get(Calendar.YEAR)}-$input")
            }
        }
        return root
    }
}
