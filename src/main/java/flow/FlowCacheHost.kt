package flow

/**
 * An activity that names the key under which its flow values are cached (see FlowBundleCache).
 */
interface FlowCacheHost {
    val flowCacheKey: String?
}
