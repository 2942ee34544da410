package circlet.client.api

/**
 * The direction of loading a channel's history: older messages before the anchor, or newer ones after it.
 */
enum class LoadDirection { Prev, Next }
