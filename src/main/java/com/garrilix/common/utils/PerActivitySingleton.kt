package com.garrilix.common.utils

/**
 * A companion base that keeps one instance of its class per activity: getInstance returns the
 * instance made for the given activity (or the current one for null), making a new one when the
 * activity changes.
 */
open class PerActivitySingleton<T, A : Any>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null
    private var owner: A? = null

    @Synchronized
    fun getInstance(arg: A?): T {
        val current = instance
        if (current != null && (arg == null || arg === owner)) return current
        val key = checkNotNull(arg) { "no instance yet: getInstance needs its argument" }
        return creator(key).also {
            instance = it
            owner = key
        }
    }
}
