package circlet.client.api

/**
 * A channel's participant as the channel counts it: the principal, its messages and its messages still
 * pending.
 */
data class ChannelParticipant(
    val principal: CPrincipal,
    val messageCount: Int,
    val pendingMessageCount: Int?
)
