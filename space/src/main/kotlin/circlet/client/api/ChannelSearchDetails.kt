package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord

/**
 * A full-text search hit of a channel: the user's contact of it and its bridge record, whether the
 * match was in the channel's participants and whether the user opened it lately.
 */
@ApiSerializable
class ChannelSearchDetails(
    val ref: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,
    val matchInParticipants: Boolean,
    val recent: Boolean,
) : EntityHitDetails
