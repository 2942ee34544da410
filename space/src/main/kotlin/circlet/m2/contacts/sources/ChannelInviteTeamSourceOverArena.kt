package circlet.m2.contacts.sources

import circlet.gotoEverything.providers.GotoTeamSourceOverArena
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * The teams one may invite to a channel (the channel given by the [channelId] lookup, null: one still to be made),
 * found in the local arena as go-to finds them.
 */
internal class ChannelInviteTeamSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    val channelId: (suspend () -> String?)?,
) : GotoTeamSourceOverArena(lifetime, workspace, null)
