package circlet.platform.api.annotations

/**
 * An HTTP API element that is deprecated since the given date.
 */
annotation class HttpApiDeprecated(
    val message: String,
    val since: String,
    val forRemoval: Boolean = false,
    val hidden: Boolean = false
)
