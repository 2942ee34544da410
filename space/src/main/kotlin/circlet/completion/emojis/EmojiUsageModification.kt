package circlet.completion.emojis

/**
 * One use of an [emoji], waiting in the queue that reports usages to the service.
 */
data class EmojiUsageModification(val emoji: String)
