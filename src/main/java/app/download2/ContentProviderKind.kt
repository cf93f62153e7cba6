/*
 * Two predicates that test a content-provider count for exactly zero or exactly one.
 */
package app.download2

/**
 * 内容提供方类型
 */
class ContentProviderKind {

    companion object {

        fun isNoProvider(contentProviders: Int): Boolean {
            return contentProviders == 0
        }

        fun isOneProvider(contentProviders: Int): Boolean {
            return contentProviders == 1
        }
    }
}
