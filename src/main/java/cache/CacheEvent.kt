package cache

/**
 * Posted after cached play records of the configured doll albums were removed.
 */
class CacheEvent
