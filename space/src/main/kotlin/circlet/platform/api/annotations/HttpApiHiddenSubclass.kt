package circlet.platform.api.annotations

/**
 * A subclass that the HTTP API does not show.
 */
annotation class HttpApiHiddenSubclass
