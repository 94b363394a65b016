// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * Reports network changes: mNetworkStateCallback gets a NetState each time the default network
 * becomes available or is lost. It starts listening when first used, through the app's
 * ConnectivityManager (appContext must be set by then; without it, or without the permission to
 * watch the network, nothing is reported).
 */
class NetworkStateManager private constructor() {
    val mNetworkStateCallback = EventLiveData<NetState>()

    init {
        try {
            val connectivity = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivity?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    mNetworkStateCallback.postValue(NetState(true))
                }

                override fun onLost(network: Network) {
                    mNetworkStateCallback.postValue(NetState(false))
                }
            })
        } catch (notSet: UninitializedPropertyAccessException) {
            // appContext is not set yet: no reports.
        } catch (notAllowed: SecurityException) {
            // The app may not watch the network: no reports.
        }
    }

    companion object {
        val instance: NetworkStateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkStateManager() }
    }
}
