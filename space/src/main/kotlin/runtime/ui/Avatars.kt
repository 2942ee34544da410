package runtime.ui

/**
 * The avatars drawn from names: their helpers are its extensions.
 */
object Avatars
