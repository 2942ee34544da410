package circlet.platform.api.annotations

/**
 * The name under which an element is shown in the HTTP API.
 */
annotation class HttpApiName(val name: String)
