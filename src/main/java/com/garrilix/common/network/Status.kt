package com.garrilix.common.network

/** What a request for a screen's data brought: data, an error, or nothing. */
enum class Status { SUCCESS, ERROR, EMPTY }
