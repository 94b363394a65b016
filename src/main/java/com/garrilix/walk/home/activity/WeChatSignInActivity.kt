package com.garrilix.walk.home.activity

import androidx.appcompat.app.AppCompatActivity

/** The WeChat sign-in screen; its flow comes with the account-binding issue. */
class WeChatSignInActivity : AppCompatActivity()
