package unnamed

/** The idiom quiz's guide has come on screen (showing true) or will not show (false). */
class GuideStateEvent(val showing: Boolean)
