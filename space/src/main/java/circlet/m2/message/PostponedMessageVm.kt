/*
 * Wraps a scheduled chat message in a view model that lets the user edit, reschedule, send now or
 * delete it. Each of these actions first checks the SendMessages permission when permissions are
 * present, then calls the M2 API through M2Ex. The VM acts as its own editing controller.
 * startEditing publishes an editing VM, stopEditing drops it, and completeEdit routes the edited
 * text and attachments into alterMessage, which keeps the original schedule unless a new date is
 * given.
 */
package circlet.m2.message

import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelAction
import circlet.client.api.EntityMention
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.impl.m2
import circlet.client.api.mc.ChatMessage
import circlet.m2.EmojiReactionVM
import circlet.m2.M2MessageEditingVm
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.require
import circlet.platform.api.KotlinXDateTime
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property

class PostponedMessageVm(
    lifetime: LifetimeSource,
    val channel: M2ChannelVm,
    channelKey: Property<String?>,
    workspace: Workspace,
    message: ChannelItemModel,
    inThread: Boolean,
    isThreadHead: Boolean,
    tags: List<MessageTag>,
    showSender: Boolean,
    reactionsInitialState: MutableList<EmojiReactionVM>,
    val original: PostponedChannelItem,
    permissions: ChatPermissions?
) : M2MessageVMBase(
    lifetime, channel, channelKey, workspace, message, false, inThread,
    isThreadHead, tags,
    showSender, null,
    reactionsInitialState,
    permissions, false
), MessageEditingController {

    /**
     * Holds the active editing VM; null means no edit is in progress, and isEditing is derived
     * from exactly that.
     */
    override val editingVm: MutableProperty<M2MessageEditingVm?> = mutableProperty(null)

    override val isEditing: Property<Boolean> = derived { editingVm.live != null }

    /**
     * Supplies the lifetime of each editing VM that startEditing creates; stopEditing clears it
     * after dropping the VM.
     */
    private val editingVmLifetimes = SequentialLifetimes(lifetime)

    override val postpone: KotlinXDateTime
        get() = original.postpone

    override suspend fun deleteMessage() {
        permissions?.require(ChannelAction.SendMessages)
        M2Ex(channel.client.api.m2()).deletePostponedMessage(message.id)
    }

    override fun deleteMustBeConfirmed(): Boolean = false

    override suspend fun sendNow() {
        permissions?.require(ChannelAction.SendMessages)
        M2Ex(channel.client.api.m2()).sendNowPostponedMessage(message.id)
    }

    override fun startEditing() {
        // With no channel VM available, no editing VM is published, so editing does not start and
        // nothing reports it.
        val channelVm = channelVm ?: return
        editingVm.value = object : M2MessageEditingVm {
            override val message: ChannelItemModel = this@PostponedMessageVm.message

            override val lifetime: Lifetime = editingVmLifetimes.next()

            override val channel: Property<LoadingValue<M2ChannelVm>> =
                property(LoadingValue.Loaded(channelVm))
        }
    }

    override fun stopEditing() {
        editingVm.value = null
        editingVmLifetimes.clear()
    }

    override fun editingController(): MessageEditingController = this

    override suspend fun reschedule(postpone: KotlinXDateTime) {
        permissions?.require(ChannelAction.SendMessages)
        val ex = M2Ex(channel.client.api.m2())
        // Rescheduling resends the stored text (empty when it is null) and only those attachment
        // details that are AttachmentIn, with just the date changed; attachments without details
        // are left out.
        ex.alterPostponedMessage(
            original.id, ChatMessage.Text(original.message.orEmpty()),
            original.attachments.mapNotNull { it.details }.filterIsInstance<AttachmentIn>(), postpone
        )
    }

    override suspend fun completeEdit(
        editingVm: M2MessageEditingVm,
        newText: String,
        attachments: List<Attachment>,
        mentions: List<EntityMention>
    ) {
        // Mentions and the editing VM parameter are not used, and since no date is passed the
        // message keeps its current schedule.
        alterMessage(newText, attachments = attachments)
    }

    // An edit that leaves neither text nor attachments deletes the postponed message.
    suspend fun alterMessage(
        newText: String,
        attachments: List<Attachment>,
        newPostponeDate: KotlinXDateTime? = null
    ) {
        permissions?.require(ChannelAction.SendMessages)
        if (newText.isEmpty() && attachments.isEmpty()) {
            deleteMessage()
        } else {
            val ex = M2Ex(channel.client.api.m2())
            // Attachments that are not AttachmentIn are not passed on, so they are absent from the
            // altered message.
            val attachmentsIn = attachments.filterIsInstance<AttachmentIn>()
            ex.alterPostponedMessage(
                original.id,
                ChatMessage.Text(newText),
                attachmentsIn,
                newPostponeDate ?: original.postpone
            )
        }
    }
}
