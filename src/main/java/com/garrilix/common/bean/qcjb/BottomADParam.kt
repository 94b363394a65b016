package com.garrilix.common.bean.qcjb

/** Where a bottom feed ad shows: in a dialog or not, the module name it is reported under, and its did. */
class BottomADParam(val isDialog: Boolean, val module_type: String?, val did: String?)
