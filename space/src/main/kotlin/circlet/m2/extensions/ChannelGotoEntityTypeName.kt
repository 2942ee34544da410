package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent

/**
 * The kind of a channel as search results name it before the channel's details ("Channel: <description>"), in the
 * chats' own words for direct messages, channels, conversations and applications; null for other kinds.
 */
fun M2ChannelContactInfo.getGotoEntityTypeName(): String? = when (this) {
    is M2ChannelContentMember -> "Direct message"
    is M2SharedChannelContent -> "Channel"
    is M2PrivateConversationChannelContent -> "Conversation"
    is M2ChannelContentApplication -> "Application"
    else -> null
}
