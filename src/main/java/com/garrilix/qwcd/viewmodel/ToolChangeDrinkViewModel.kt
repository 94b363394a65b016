/*
 * Empty view model that adds nothing to the base class.
 */
package com.garrilix.qwcd.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolChangeDrinkViewModel : BaseViewModel() {
}
