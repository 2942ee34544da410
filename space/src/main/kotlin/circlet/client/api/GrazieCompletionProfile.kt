package circlet.client.api

/**
 * How much writing assistance completes.
 */
enum class GrazieCompletionProfile
