package com.garrilix.walk.redenveloprain.activity

import androidx.appcompat.app.AppCompatActivity

/** The red-envelope rain's home page, which the task center's red-rain tasks open (its game is not brought in here). */
class RedHomeActivity : AppCompatActivity()
