package com.garrilix.qwcd.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The sleep-music list; stands in until the sleep-music issue brings the screen back from
 * parked/ (it replaces this file).
 */
class ToolMusicListFragment : Fragment()
