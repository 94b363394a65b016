package com.weldeza.home.health.viewmodel

import androidx.lifecycle.ViewModel

/** The tool tab host's view model (the layout's "viewModel" variable). */
class ToolMainViewModel : ViewModel()
