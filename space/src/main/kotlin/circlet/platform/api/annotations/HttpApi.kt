package circlet.platform.api.annotations

/**
 * Marks a service interface as part of the HTTP API under the given resource path.
 */
@Target(AnnotationTarget.CLASS)
annotation class HttpApi(
    val resource: String,
    val hideAllEndpoints: Boolean = false,
    val internal: Boolean = false,
    val displayPlural: String = "",
    val displaySingular: String = ""
)
