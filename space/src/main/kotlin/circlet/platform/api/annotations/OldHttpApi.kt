package circlet.platform.api.annotations

/**
 * An API element of the older HTTP API.
 */
annotation class OldHttpApi
