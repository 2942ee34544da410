package circlet.m2.channel.reading

import circlet.platform.api.KotlinXDateTime

/**
 * What happened to a channel that its reading strategy acts on.
 */
sealed class ReaderEvent

/**
 * The messages up to [lastMessageTime] were seen; [firstMessageTime] is the oldest seen one, when known.
 */
data class Read(
    val lastMessageTime: KotlinXDateTime,
    val firstMessageTime: KotlinXDateTime?
) : ReaderEvent()
