package com.garrilix.common.bean.ccy

/** The quiz's red packet wallet: the money, the withdraw options (yuan), whether WeChat is bound, and the rules. */
class WalletBean(val money: String?, val options: List<String>?, val bind_wx: Boolean, val rules: String?)
