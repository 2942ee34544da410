/*
 * Maps a contact record to its channel type string; the lifetime argument goes unused.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import libraries.coroutines.extra.Lifetimed

internal object M2ChannelVmChannelTypeClosure2x1 : (Lifetimed, ChatContactRecord) -> String {

    override fun invoke(lifetimed: Lifetimed, contact: ChatContactRecord): String =
        contact.channelType
}
