package circlet.platform.api.annotations

/**
 * A parameter kept optional for older clients.
 */
annotation class KOptionCompat
