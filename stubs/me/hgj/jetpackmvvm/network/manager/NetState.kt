// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served), written from its callers.
package me.hgj.jetpackmvvm.network.manager

/** A change of the network: isSuccess is true when a network became available, false when it was lost. */
class NetState(val isSuccess: Boolean = true)
