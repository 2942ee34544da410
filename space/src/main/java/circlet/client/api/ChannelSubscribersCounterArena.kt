/*
 * Deprecated arena for ChannelSubscribersCounter records, with a helper that composes arena ids.
 */
package circlet.client.api

import circlet.platform.api.Arena

@Deprecated("Replaced with ChannelSubscribersCounterArena2")
object ChannelSubscribersCounterArena : Arena<ChannelSubscribersCounter> {
    override val prefix: String = "channel-counter_"
    override val single: Boolean = false

    /**
     * Joins the prefix, type prefix and target, so typePrefix "slack" and target "x1" give
     * "channel-counter_slack_x1".
     */
    fun arenaId(typePrefix: String, target: String): String = "${prefix}${typePrefix}_${target}"
}
