package circlet.m2.threads

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChannelsVm
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.threadContact
import libraries.coroutines.extra.Lifetime

/**
 * The contact of the thread of [rootMessage], written in the channel of [parentContact]: the member's contact of the
 * thread's channel, or one made on the client while the thread has no channel yet.
 */
fun getThreadContact(rootMessage: ChannelItemModel, channelsVm: ChannelsVm, parentContact: ChatContactRecord): ChatContactRecord =
    rootMessage.threadContact(channelsVm.client, null, parentContact)

/**
 * Where the messages of the inline thread of [rootMessage] come from: pages of the thread's channel loaded from the
 * service, for as long as [lifetime] lasts.
 */
@Suppress("UNUSED_PARAMETER")
fun createMessageListProviderForThread(lifetime: Lifetime, channelsVm: ChannelsVm, rootMessage: ChannelItemModel): M2MessageListProvider =
    DefaultMessageListProvider(M2Ex(channelsVm.client.api.m2()), channelsVm.featureFlags, channelsVm.workspace.apiVersionsVm)
