package unnamed

/** Marks a tab page of the home pager. */
interface PageListener
