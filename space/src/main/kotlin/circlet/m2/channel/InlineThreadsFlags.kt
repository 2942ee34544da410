package circlet.m2.channel

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

/**
 * Whether the workspace shows threads inline under their messages (the inline threads feature flag), read in the
 * tracker given, so that its users follow the flag.
 */
val Workspace.inlineThreadsFlagEnabled: (XTrackable) -> Boolean
    get() = { xTrackable ->
        xTrackable.getLive(featureFlags.enabledFeatureFlags).contains(AppFeatureFlag.InlineThreads.name)
    }

/**
 * Whether the contact's channel can show threads inline: a thread's own chat shows no nested threads.
 */
val ChatContactRecord.inlineThreadsSupported: Boolean
    get() = details !is ChatContactDetails.Thread
