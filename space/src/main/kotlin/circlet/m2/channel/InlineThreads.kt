package circlet.m2.channel

import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

/**
 * Whether the contact's channel can show its messages' threads inline, under the messages: a code review's channel
 * (its list is then a [ReviewM2MessageListVm]).
 */
val ChatContactRecord.inlineThreadsSupported: Boolean
    get() = channelType == ChannelTypeCodeReview().prefix()

/**
 * Whether the organisation has inline threads on, read by the computation given (which follows the flag when it
 * tracks, e.g. a derived property, and reads it once when it does not).
 */
val Workspace.inlineThreadsFlagEnabled: (XTrackable) -> Boolean
    get() {
        val flag = featureFlags.isEnabled(AppFeatureFlag.InlineThreads)
        return { tracker -> with(tracker) { flag.live } }
    }
