package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message that mentions the user, with the chat it stands in and what the user may do with it there.
 */
@ApiSerializable
class MessageWithMention(
    val contact: Ref<ChatContactRecord>,
    val message: Ref<ChannelItemRecord>,
    val canHaveThreads: Boolean?,
    val firstAfterLimit: Boolean?,
    val canViewReactions: Boolean?,
    val canAddReactions: Boolean?,
)
