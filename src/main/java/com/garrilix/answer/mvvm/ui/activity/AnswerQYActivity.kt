package com.garrilix.answer.mvvm.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The idiom quiz page; its content comes with the quiz issue. */
class AnswerQYActivity : AppCompatActivity()
