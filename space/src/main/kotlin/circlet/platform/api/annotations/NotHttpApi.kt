package circlet.platform.api.annotations

/**
 * A service method that is not part of the HTTP API.
 */
annotation class NotHttpApi
