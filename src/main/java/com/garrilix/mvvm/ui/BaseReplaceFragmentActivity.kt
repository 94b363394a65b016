package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.UserManager

/**
 * Shows one fragment as a screen of its own: the instance it was given (with the state its
 * newInstance set), or, when the screen is made again, a new one of its class with its arguments.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {
    private val finishEvent = MutableLiveData<Boolean>()
    private val backPressEvent = MutableLiveData<Boolean>()
    private var intercept = false

    /** True once the screen is finishing. */
    fun finishEvent(): LiveData<Boolean> = finishEvent

    /** Back pressed while the page intercepts it: the page decides what back does. */
    fun backPressEvent(): LiveData<Boolean> = backPressEvent

    /** Whether a user is signed in. */
    fun isSignedIn(): Boolean = !UserManager.getInstance().uid.isNullOrEmpty()

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (intercept) backPressEvent.value = true else super.onBackPressed()
    }

    override fun finish() {
        if (!isFinishing) finishEvent.value = true
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = pending.remove(intent.getIntExtra(EXTRA_KEY, -1))
                ?: supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGS = "args"
        private const val EXTRA_KEY = "key"
        private val pending = HashMap<Int, Fragment>()
        private var nextKey = 0

        /** Opens the fragment's screen with the given arguments, or else the fragment's own. */
        @JvmStatic
        @JvmOverloads
        fun startFragment(fragment: Fragment, activity: Activity, args: Bundle? = null) {
            pending[nextKey] = fragment
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_KEY, nextKey++)
                .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                .putExtra(EXTRA_ARGS, args ?: fragment.arguments))
        }

        /** Opens the fragment's screen through the launcher, which hears when it closes. */
        @JvmStatic
        @JvmName("startFragmentForResult")
        fun startFragment(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>) {
            activity ?: return
            pending[nextKey] = fragment
            launcher.launch(Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_KEY, nextKey++)
                .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                .putExtra(EXTRA_ARGS, fragment.arguments))
        }

        /** Shows the fragment in place of the activity's screen: this screen's fragment, or else a screen of its own. */
        @JvmStatic
        fun replace(fragment: Fragment, activity: Activity?) {
            if (activity is BaseReplaceFragmentActivity) {
                activity.supportFragmentManager.beginTransaction().replace(android.R.id.custom, fragment).commitAllowingStateLoss()
            } else if (activity != null) {
                startFragment(fragment, activity)
            }
        }
    }
}
