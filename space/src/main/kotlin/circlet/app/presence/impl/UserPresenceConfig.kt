package circlet.app.presence.impl

import kotlinx.coroutines.channels.Channel

/**
 * The timings and limits of the presence tracking.
 */
class UserPresenceConfig(
    /** How often the statuses nobody used are dropped. */
    val dropUnusedIntervalMs: Int,
    /** A status used within this time is kept. */
    val recentUsedIntervalMs: Long,
    /** From this many tracked users on the server is asked for all users. */
    val serverSubscriptionsLimit: Int,
    /** The batches of subscription changes waiting to be sent. */
    val maxBufferedSubscriptions: Int,
    /** How long subscription changes are gathered into one batch. */
    val subscriptionUpdateBatchIntervalMs: Long
) {
    /**
     * The settings in their declared order, the subscription changes waiting in a buffer of the channels' default
     * size.
     */
    constructor(
        dropUnusedIntervalMs: Int,
        recentUsedIntervalMs: Long,
        serverSubscriptionsLimit: Long,
        subscriptionUpdateBatchIntervalMs: Long
    ) : this(
        dropUnusedIntervalMs, recentUsedIntervalMs, serverSubscriptionsLimit.toInt(), Channel.BUFFERED,
        subscriptionUpdateBatchIntervalMs
    )
}
