package circlet.platform.api.annotations

/**
 * A tag that groups HTTP API types.
 */
annotation class HttpApiTag(val tag: String)
