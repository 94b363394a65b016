package com.garrilix.mvvm.base

/** BaseDbFragment, under the name the red-rain fragments use. */
typealias BaseVmDbFragment<VM, DB> = BaseDbFragment<VM, DB>
