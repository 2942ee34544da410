/*
 * Arena for ChannelSubscribersCounter2 records under "channel-subs_", with no id-building helper.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChannelSubscribersCounterArena2 : Arena<ChannelSubscribersCounter2> {
    override val prefix: String = "channel-subs_"
    override val single: Boolean = false
}
