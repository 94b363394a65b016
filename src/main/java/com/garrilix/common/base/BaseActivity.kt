package com.garrilix.common.base

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's own pages (such as the withdrawal records): an AppCompatActivity. */
abstract class BaseActivity : AppCompatActivity()
