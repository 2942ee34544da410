package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent

/**
 * Whether messages may be scheduled for later in the channel: a direct chat with a member, a conversation and a
 * shared channel take them; feeds, applications' chats and the channels of other entities do not.
 */
val M2ChannelContactInfo.supportPostponedMessages: Boolean
    get() = this is M2ChannelContentMember || this is M2PrivateConversationChannelContent || this is M2SharedChannelContent
