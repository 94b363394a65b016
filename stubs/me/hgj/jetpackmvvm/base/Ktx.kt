// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.base

import android.app.Application

/** The app's Application; the app sets it first thing in its Application's onCreate. */
lateinit var appContext: Application
