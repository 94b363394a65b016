package unnamed

/** The home activity's selected tab (0 is the home page). */
class HomeSelectEvent(val index: Int)
