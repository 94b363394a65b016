// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

/** Hides the view and frees its space (View.GONE). */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view (View.VISIBLE). */
fun View.visible() {
    visibility = View.VISIBLE
}
