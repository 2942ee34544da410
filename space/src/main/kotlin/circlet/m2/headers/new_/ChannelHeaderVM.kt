package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ContentInfoWrapper
import circlet.m2.channel.M2ChannelVm
import circlet.settings.SettingsVM
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The header of a channel's view: the channel's record, contact, the contact's info and content as
 * they change, and the channel's notification settings. A thread's settings follow those of its
 * parent channel ([parentSettings]).
 */
class ChannelHeaderVM(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val record: Property<M2ChannelRecord?>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val contact: Property<ChatContactRecord>,
    contentInfo: Property<ContentInfoWrapper>,
    parentSettings: Property<SettingsVM?>,
    val channelVm: M2ChannelVm
) : Lifetimed {
    /**
     * Mapped in the header's lifetime, so it stops following contentInfo when the header goes
     * away; null while the wrapper has no content.
     */
    val content: Property<M2ChannelContentInfo?> = lifetime.map(contentInfo) { it.content }

    /**
     * Made for the contact the channel opened with; the channel id follows the channel once the
     * contact has one.
     */
    val settings: SettingsVM = SettingsVM(
        lifetime,
        workspace.client,
        workspace,
        SimpleContactEntityLink(contact.value),
        contactInfo.value?.notificationDefaults,
        parentSettings,
        channelVm.channelId
    )
}
