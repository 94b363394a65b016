package unnamed

/** One page of a list as it came: success, refresh or more, no more data, its page and items. */
class ListDataState<T>(
    val isSuccess: Boolean,
    val isRefresh: Boolean,
    val noMoreData: Boolean,
    val page: Int,
    val list: List<T>?
)
