package circlet.client.api

/**
 * The direction of loading a channel's history.
 */
enum class LoadDirection
