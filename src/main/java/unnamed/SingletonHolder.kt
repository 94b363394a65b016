package unnamed

/** A companion base that makes its class's one instance on the first getInstance. */
open class SingletonHolder<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!().also {
                instance = it
                creator = null
            }
        }
    }
}
