/*
 * Hosts ToolChargeAnimFragment in a plain FrameLayout. The container is given the framework id
 * android.R.id.custom so that the fragment manager can find it by id.
 */
package com.garrilix.qwcd.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.qwcd.ui.fragment.ToolChargeAnimFragment

/** The charging animation screen, over the lock screen. */
class ChargeAnimActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(container)
        // A re-created activity gets its fragment back from the fragment manager; adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, ToolChargeAnimFragment()).commit()
        }
    }
}
