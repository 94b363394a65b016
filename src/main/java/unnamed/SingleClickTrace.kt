package unnamed

/** Marks a click method (or click lambda) whose repeats within TraceAspect's interval are dropped. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClickTrace
