/*
 * Wraps a go-to-everything channel result as a channel link with a navigation target. The channel
 * id comes from the wrapped details, and the location always opens that channel as a group chat.
 */
package circlet.settings

import circlet.client.api.ChannelLocation
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2ChannelRecord
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

data class SerializableChannelEntityLink(override val channelType: String, val details: GoToEverythingChannelData) : ChannelEntityLink,
    GotoItemDetails, GotoItemDetailsWithLocation {
    override val channelId: String
        get() = details.channel.id

    override val location: ChannelLocation
        get() = Navigator.im.groupChat(channelId)

    /**
     * Delegates to the top-level createChannel, which builds a record ref for this channelId and
     * resolves or fetches it before returning.
     */
    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> = createChannel(client, channelId)
}
