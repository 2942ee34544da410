/*
 * Chooses the settings view model for a message's thread, given the parent channel record and the
 * thread channel record. When a thread channel exists, settings point at that channel. Otherwise,
 * with a parent channel, they point at a thread contact. Temporary messages, or both records null,
 * yield null. Each SettingsVM shares the same lifetimeSource and threadChannelId property.
 */
package circlet.m2

import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeObsolete
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.notificationDefaults
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.toRef
import circlet.m2.contacts.type.threadChatKey
import circlet.m2.contacts2.optimisticThread
import circlet.platform.api.Ref
import circlet.settings.SettingsVM
import circlet.settings.SimpleChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property

internal class M2MessageVmThreadSettingsVmClosure2x1(
    private val vm: M2MessageVm,
    private val message: ChannelItemModel,
    private val lifetimeSource: LifetimeSource,
    private val threadChannelId: Property<String?>
) :
    Function3<Lifetimed, M2ChannelRecord?, M2ChannelRecord?, SettingsVM?> {
    override fun invoke(lifetimed: Lifetimed, parentChannel: M2ChannelRecord?, threadChannel: M2ChannelRecord?): SettingsVM? {
        return when {
            // Checked first, so when both records are present the thread channel wins over the
            // parent.
            threadChannel != null && !vm.message.isTemporary -> {
                // A contact with no ext, or no channel type, falls back to ChannelTypeObsolete for
                // the link prefix.
                val type: ChannelType = threadChannel.contact.ext?.channelType() ?: ChannelTypeObsolete()
                val link =
                    SimpleChannelEntityLink(type.prefix(), threadChannel.id, message.id)
                SettingsVM(lifetimeSource, vm.workspace.client, vm.workspace, link, threadChannel.contact.ext?.notificationDefaults, vm.channelVm.header.settings.property(), threadChannelId)
            }
            parentChannel != null && !vm.message.isTemporary -> {
                // The cast throws if the current channel contact is not a ChatContactRecord.
                val parentContact = (vm.channelVm.contact.value as ChatContactRecord)
                // With no existing thread, an optimistic contact is built, keyed by the parent
                // channel id plus the message id.
                val threadContact = vm.thread?.let { vm.threadContact() } ?: optimisticThread(
                    threadChatKey(parentChannel.id, message.id),
                    Ref<ChatContactRecord>(parentContact.id, parentContact.arenaId, vm.workspace.client.arena),
                    message.toRef(vm.workspace.client.arena)
                )
                val link = SimpleContactEntityLink(threadContact)
                // Unlike the thread-channel branch, no notification defaults are passed here.
                SettingsVM(lifetimeSource, vm.workspace.client, vm.workspace, link, null, vm.channelVm.header.settings.property(), threadChannelId)
            }
            else -> null
        }
    }
}
