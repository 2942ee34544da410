package circlet.m2.message

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.PostponedChannelItem
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.principals.asUserPrincipal
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

/**
 * The row of this postponed message in [channelVm] (or in its thread, for a reply), for as long as [lifetime]
 * lasts: written by its member, at the time it is to be sent, with nothing but editing and deleting allowed.
 */
fun PostponedChannelItem.toPostponedMessageVM(
    lifetime: Lifetime,
    channelVm: M2ChannelVm,
    permissions: ChatPermissions?
): PostponedMessageVm {
    // The author is [userId], resolved in the current member's arena.
    val author = Ref<TD_MemberProfile>(userId, channelVm.workspace.me.value.arenaId, channelVm.client.arena)
    // A null text shows as empty. The row is timed at [triggerTime], when the message is to be
    // sent. Reactions and thread are null because nothing is sent yet.
    val model = ChannelItemModel(
        id = id,
        text = message.orEmpty(),
        channelId = channelId,
        archived = tombstone,
        details = PostponedMessageDetails(),
        created = created,
        author = author.asUserPrincipal,
        time = triggerTime,
        reactions = null,
        thread = null,
        projectedItem = null,
        attachments = attachments
    )
    // A nested lifetime, so the row ends with [lifetime] or on its own, whichever comes first.
    return PostponedMessageVm(
        lifetime.nested(),
        channelVm,
        channelVm.key,
        channelVm.workspace,
        model,
        inThread = parentId != null,
        isThreadHead = false,
        tags = emptyList(),
        showSender = true,
        reactionsInitialState = mutableListOf(),
        original = this,
        permissions = permissions
    )
}
