package refresh

/**
 * 功能描述: 刷新加载数据请求返回的实体
 */
data class RefreshRequestWrapper<T> (var list: List<T>?, var isLastPage: Boolean)
