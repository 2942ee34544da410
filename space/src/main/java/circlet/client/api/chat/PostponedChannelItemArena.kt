/*
 * Declares the arena for PostponedChannelItem entries, with the "m2postponed_" prefix and single
 * set.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

object PostponedChannelItemArena : Arena<PostponedChannelItem> {
    override val prefix: String = "m2postponed_"
    override val single: Boolean = true
}
