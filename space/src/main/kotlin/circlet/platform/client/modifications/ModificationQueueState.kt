package circlet.platform.client.modifications

/**
 * The modifications of a queue: waiting to be sent, being sent, and those whose sending failed.
 */
data class ModificationQueueState<T>(
    val pending: List<T> = emptyList(),
    val inTransit: List<T> = emptyList(),
    val failed: List<T> = emptyList()
)
