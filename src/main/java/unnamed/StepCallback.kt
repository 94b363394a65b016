package unnamed

import android.os.Bundle
import android.view.View

/** The home page's step view as its presenter keeps it: its root view, its state and its stepping. */
interface StepCallback {
    val rootView: View

    fun restoreViewState(savedInstanceState: Bundle?)

    fun startStepCounting()

    fun stopStepping()

    fun refreshStepView()
}
