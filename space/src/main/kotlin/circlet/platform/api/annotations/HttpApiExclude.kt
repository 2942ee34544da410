package circlet.platform.api.annotations

/**
 * An element left out of the HTTP API.
 */
annotation class HttpApiExclude
