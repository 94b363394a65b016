package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R

/**
 * The red-envelope group page opened from the home task list (rule 4) and the "qunhongbao" entry
 * when the home has no red-envelope tab. Its content (the red-envelope rain) belongs to a later
 * issue; the page holds the container for it and a back button.
 */
class RedEnvelopesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_envelopes)
        findViewById<View>(R.id.red_envelopes_back)!!.setOnClickListener { finish() }
    }
}
