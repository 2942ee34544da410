/*
 * Arena for ChannelItemRecord entries under the "m2-items_" prefix, not single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChatArena : Arena<ChannelItemRecord> {
    override val prefix: String = "m2-items_"

    override val single: Boolean = false
}
