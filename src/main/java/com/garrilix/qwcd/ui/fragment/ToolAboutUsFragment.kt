package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.qwcd.R
import com.garrilix.qwcd.viewmodel.ToolAboutUsViewModel

/** About us: the app's version and copyright, and the app info unless the store hides it (IS_VIVO). */
class ToolAboutUsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tool_fragment_about_us, container, false)
        // ViewModelProvider(this) scopes the model to this fragment, but both text values are
        // written again each time the view is created.
        val model = ViewModelProvider(this).get(ToolAboutUsViewModel::class.java)
        val context = requireContext()
        // versionName may be null, so an empty string fills the version placeholder instead.
        model.versionText.value = getString(R.string.about_version,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        model.copyrightText.value = getString(R.string.about_copyright)
        // Observers are bound to viewLifecycleOwner, so they stop with the view and receive the
        // values set above once the view starts.
        model.versionText.observe(viewLifecycleOwner) { root.findViewById<TextView>(R.id.tvVersion)!!.text = it }
        model.copyrightText.observe(viewLifecycleOwner) { root.findViewById<TextView>(R.id.tvCopyright)!!.text = it }
        model.showAppInfo.observe(viewLifecycleOwner) {
            root.findViewById<View>(R.id.tvAppInfo)!!.visibility = if (it) View.VISIBLE else View.GONE
        }
        root.findViewById<View>(R.id.ivBack)!!.setOnClickListener { activity?.finish() }
        return root
    }
}
