package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.R
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment
import unnamed.PlayBackLiveData

/**
 * The red-packet group page (红包群) opened from the home task list (rule 4), the task center and
 * the "qunhongbao" entries when the home has no red-packet group tab: a title with a back button over
 * RedEnvelopesFragment. Leaving it tells the home page (PlayBackLiveData.hbqFragmentBack).
 */
class RedEnvelopesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_envelopes)
        findViewById<View>(R.id.red_envelopes_back)!!.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.red_envelopes_container, RedEnvelopesFragment()).commit()
        }
    }

    override fun finish() {
        PlayBackLiveData.hbqFragmentBack.value = true
        super.finish()
    }
}
