/*
 * Holds one mention entry: references to its contact and message, plus four nullable flags copied
 * as-is from the API result.
 */
package circlet.m2.mentions

import circlet.client.api.ChannelItemRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

class MessageInContextDTO(
    val contact: Ref<ChatContactRecord>,
    val message: Ref<ChannelItemRecord>,
    val canHaveThreads: Boolean?,
    val firstAfterLimit: Boolean?,
    val canViewReactions: Boolean?,
    val canAddReactions: Boolean?
)
