/*
 * Builds the view model for one message in the mentions folder on top of the shared message base,
 * and makes it serve as its own thread controller. The constructor gives the base fixed values:
 * null as the second argument and false for two flags. It also wraps canHaveThreads in a read-only
 * property. The thread contact is worked out from the message each time it is asked for. The
 * thread panel state starts closed, with no settings view model.
 */
package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.EmojiReactionVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.threadContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.settings.SettingsVM
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property

class MentionFolderMessageVm(
    lifetime: LifetimeSource,
    override val thread: M2ThreadPreviewVm?,
    private val contact: ChatContactRecord,
    highlight: Boolean,
    canHaveThreads: Boolean,
    channelKey: Property<String>,
    workspace: Workspace,
    message: ChannelItemModel,
    tags: List<MessageTag>,
    reactionsInitialState: List<EmojiReactionVM>,
    permissions: ChatPermissions,
    showSender: Boolean = true,
    newDay: Boolean = false
) : M2MessageVMBase(
    lifetime,
    null,
    channelKey,
    workspace,
    message,
    highlight,
    false,
    false,
    tags,
    showSender,
    canHaveThreads.property(),
    reactionsInitialState,
    permissions,
    newDay
), MessageThreadViewModel {
    /**
     * Calls the message's threadContact helper with the client, the thread preview (which may be
     * null) and the parent contact, and does not cache the result.
     */
    override fun threadContact(): ChatContactRecord {
        return message.threadContact(client, thread, contact)
    }

    /**
     * The parent is always the contact this view model was created with.
     */
    override fun parentContact(): ChatContactRecord = contact

    override val isOpen: Property<Boolean> = false.mutableProperty()

    override val threadSettingsVm: Property<SettingsVM?> = null.property()

    /**
     * Returns this instance, so callers that look up a thread controller get this same view model.
     */
    override val threadController: MessageThreadViewModel get() = this
}
