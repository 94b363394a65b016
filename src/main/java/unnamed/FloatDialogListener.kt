package unnamed

/** Told that the home float dialog was dismissed. */
interface FloatDialogListener {
    fun onDismiss()
}
