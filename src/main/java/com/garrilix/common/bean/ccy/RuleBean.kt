package com.garrilix.common.bean.ccy

/** A rule to show: its title and HTML content. */
class RuleBean(val title: String?, val content: String?)
