// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/** The base of the app's ViewModels: an androidx ViewModel (its callers use nothing more). */
open class BaseViewModel : ViewModel()
