/*
 * Builds links and lookup keys for chat messages. A message's location comes from its details'
 * content when they yield one, and otherwise from the message's own place in the channel. The
 * view-model extension adds a check for temporary messages, uses the workspace arena as the
 * resolver and turns the location into an absolute URL. The channel-key lookup resolves or fetches
 * the channel record before it builds a MessageLink.
 */
package circlet.m2

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageLink
import circlet.client.api.Navigator
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.message
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.resolveOrFetch
import circlet.principals.isUser

import libraries.priratia.KLoggers
import libraries.priratia.logger

import runtime.routing.Location

private val messageLog = KLoggers.logger("chat/M2MessageVm")

const val MESSAGE_DELETED = "This message was deleted"

public fun M2MessageVm.getContentAwareLink(hostUrl: String): String? {
    // Temporary messages yield null instead of a link.
    if (message.isTemporary) {
        return null
    }

    return getMessageContentAwareLink(channelVm.key.value, message, hostUrl, workspace.client.arena)
}

public fun getMessageContentAwareLink(channelKey: String, channelItemRecord: ChannelItemModel, hostUrl: String, refResolver: RefResolver): String {
    return getMessageContentAwareLocation(channelKey, channelItemRecord, refResolver).absoluteHref(hostUrl)
}

/**
 * The content link is used when details exist and linkFromContent returns non-null; null details
 * or a null link fall back to Navigator.im.message for this channel key and item.
 */
public fun getMessageContentAwareLocation(channelKey: String, channelItemRecord: ChannelItemModel, refResolver: RefResolver): Location =
    channelItemRecord.details?.linkFromContent(refResolver) ?: Navigator.im.message(channelKey, channelItemRecord)

public fun ChannelItemModel.isAuthoredByUser(profileId: String): Boolean =
    author.isUser(profileId)

public suspend fun ChannelItemModel.getChannelKey(resolver: RefResolver): MessageLink? {
    // Items without a channel id yield null before any lookup is made.
    val channelId = channelId ?: return null

    // The ref key is the chat arena prefix followed by the channel id; resolveOrFetch may need to
    // fetch the record, which is why this function suspends.
    val channelRecord = Ref<M2ChannelRecord>(channelId, ChatRecordArena.prefix + channelId, resolver).resolveOrFetch()

    // Combines the channel contact's key, the channel id and this item's id.
    return MessageLink(channelRecord.contact.key, channelId, this.id)
}
