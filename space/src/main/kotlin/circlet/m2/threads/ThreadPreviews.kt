package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * The thread of the message [messageRef] of the channel of [parentContact], or null while the message has none (or
 * the client doesn't hold the message). The preview lives for [lifetime]. Whether the thread's view shows the rest of
 * its parent channel ([showParentChannelRest]) is the channel mode's business; the preview is the same.
 */
fun getThreadPreview(
    messageRef: Ref<ChannelItemRecord>,
    parentContact: ChatContactRecord,
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    channelsVm: ChannelsVm,
    showParentChannelRest: Boolean = false
): M2ThreadPreviewVm? {
    // A message that doesn't resolve gives no preview, and neither does one without a thread; only
    // then is a view model made.
    val message = messageRef.resolveOrNull() ?: return null
    val thread = message.thread ?: return null
    return M2ThreadPreviewVmImpl(lifetime, client, message, thread, parentContact, me)
}

/**
 * The message a thread contact's thread starts from, in its parent channel's message arena.
 */
suspend fun getThreadParentMessageRef(contactDetails: ChatContactDetails.Thread, client: KCircletClient): Ref<ChannelItemRecord> {
    val parent = contactDetails.parent.resolveOrFetch()
    // Without a channel id the message's arena can't be named, so this throws rather than return a
    // ref into an unknown arena.
    val channelId = parent.channelIdOrNull ?: error("The parent channel of thread ${contactDetails.message.id} has no channel")
    // The message keeps its id, but its arena is the message arena of the parent's channel.
    return Ref(contactDetails.message.id, ChatArena.id(channelId), client.arena)
}

/**
 * The view model of the channel a thread was started in, opened at the thread's message.
 */
suspend fun getThreadParentChannelVm(
    contactDetails: ChatContactDetails.Thread,
    threadParentMessageRef: Ref<ChannelItemRecord>,
    lifetime: Lifetime,
    channelsVm: ChannelsVm,
    me: Ref<TD_MemberProfile>,
    workspace: Workspace
): M2ChannelVm {
    val parent = contactDetails.parent.resolveOrFetch()
    // Opened in messenger mode and positioned at the thread's parent message; the parent is
    // fetched if the client doesn't hold it.
    return channelsVm.channel(lifetime, parent, M2ChannelMode.Messenger(), threadParentMessageRef.id)
}
