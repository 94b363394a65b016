package unnamed

/** This many dp in px on the app's display. */
fun Int.dpToPx(): Int = DensityUtils.dp2px(this)
