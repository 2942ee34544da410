package circlet.m2.channel

/**
 * The scroll requests of one load made twice: from the arena's messages and then from the
 * server's.
 */
data class PairedScrollRequest(
    val arenaScrollRequest: ChatMessagesScrollRequest,
    val serverScrollRequest: ChatMessagesScrollRequest
)
