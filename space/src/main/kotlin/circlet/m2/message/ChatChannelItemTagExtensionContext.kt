package circlet.m2.message

import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * What the message tag extensions are made with: the workspace, the channel whose messages they tag (none for
 * messages shown out of their channel) and the lifetime of the tags' view model.
 */
class ChatChannelItemTagExtensionContext(
    val workspace: Workspace,
    val channelVm: M2ChannelVm?,
    val lifetime: Lifetime
)
