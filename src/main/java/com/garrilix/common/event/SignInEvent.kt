package com.garrilix.common.event

/** The result of a sign-in; isHomeFlow says the home flow goes on after it. */
class SignInEvent(val isSuccess: Boolean, var isHomeFlow: Boolean)
