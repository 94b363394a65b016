package com.garrilix.walk.home.activity

import androidx.appcompat.app.AppCompatActivity

/** The WeChat sign-in screen, which App tells apart by its type. */
class WeChatSignInActivity : AppCompatActivity()
