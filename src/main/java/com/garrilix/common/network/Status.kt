package com.garrilix.common.network

/** What a request for a screen's data brought: data, or nothing. */
enum class Status { SUCCESS, EMPTY }
