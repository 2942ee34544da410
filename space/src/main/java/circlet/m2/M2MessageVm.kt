/*
 * A chat message view model that adds editing, send retry, thread panel navigation and thread
 * settings on top of M2MessageVMBase. startEditing ends editing on the channel's other message
 * view models, takes a fresh lifetime and publishes an editing model through editingVm, which
 * isEditing observes. For a projected item, the edited message and its channel come from the
 * projected value, whose channel is found through a contact lookup. isOpen prefers the inline
 * thread's expanded state over isOpenInThreadPanel.
 */
package circlet.m2

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.LazyInlineThreadVM
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.threadContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageEditingController
import circlet.m2.message.MessageTag
import circlet.m2.message.MessageThreadViewModel
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2PlainThreadPreviewVm
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.resolveOrFetchOrNull
import circlet.settings.SettingsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * Threads are offered when the channel allows them or when this message already has a thread
 * preview.
 */
class M2MessageVm(
    lifetime: LifetimeSource,
    override val channelVm: M2ChannelVm,
    message: ChannelItemModel,
    showSender: Boolean,
    val unreadMarker: Boolean,
    newDay: Boolean,
    highlight: Boolean,
    isOpen: Boolean,
    override val thread: M2ThreadPreviewVm?,
    tags: List<MessageTag>,
    permissions: ChatPermissions?,
    reactionsInitialState: List<EmojiReactionVM> = emptyList(),
    isThreadHead: Boolean = false,
    inThread: Boolean = false,
    val firstMessage: Boolean = false,
    override val editingVm: MutableProperty<M2MessageEditingVm?> = mutableProperty(null),
    override val inlineThread: LazyInlineThreadVM? = null,
    override val isFirst: Boolean = false,
    override val isLast: Boolean = false,
    override val isFirstOfGroup: Boolean = false,
    override val isLastOfGroup: Boolean = false,
    override val unread: Boolean = false
) : M2MessageVMBase(
    lifetime,
    channelVm,
    channelVm.key,
    channelVm.channelsVm.workspace,
    message,
    highlight,
    inThread,
    isThreadHead,
    tags,
    showSender,
    lifetime.map(channelVm.canHaveThreads) { it || thread != null },
    reactionsInitialState,
    permissions,
    newDay,

    isFirst,
    isLast,
    isFirstOfGroup,
    isLastOfGroup
), MessageThreadViewModel, MessageEditingController {
    // Each next() ends the previous editing lifetime, so at most one editing model per message
    // stays alive; clear() ends the current one.
    private val editingVmLifetimes = SequentialLifetimes(lifetime)

    override val failed: Boolean
        get() = message.failedToSend

    override val threadController: MessageThreadViewModel get() = this
    override fun editingController(): MessageEditingController = this

    override fun startEditing() {
        // Every message view model in the channel's current list stops editing first, keeping
        // editing to one message per list.
        channelVm.mvms.value.messages.forEach { it.stopEditing() }
        val messageLiftime = editingVmLifetimes.next()
        val messageViewModel = object : M2MessageEditingVm {
            override val lifetime: Lifetime = messageLiftime
            // For a projected item the projected value is edited; without one, or when its value
            // is null, this message itself is.
            override val message: ChannelItemModel = this@M2MessageVm.message.projectedItem?.value ?: this@M2MessageVm.message
            // The target channel loads asynchronously, so it may still be unresolved when editing
            // starts.
            override val channel = load { getCurrentOrOriginalChannel() }
        }
        editingVm.value = messageViewModel
    }

    override fun stopEditing() {
        // Nulling the property turns isEditing false; clearing then ends the discarded editing
        // model's lifetime.
        editingVm.value = null
        editingVmLifetimes.clear()
    }

    suspend fun getCurrentOrOriginalChannel(): M2ChannelVm? {
        // Only projected items need a lookup; any other message edits in its own channel.
        if (message.projectedItem == null) return channelVm
        return getOriginalChannel()
    }

    // Returns null at the first missing link: no projection, no projected value or channel id, or
    // a contact that can't be resolved or fetched.
    suspend fun getOriginalChannel(): M2ChannelVm? {
        val projectedItem = message.projectedItem ?: return null
        val channelId = projectedItem.value?.channelId ?: return null
        val messageContact = resolveOrFetchOrNull<ChatContactRecord>(Ref(channelId, ChatContactsArena.id(me.id), workspace.client.arena)) ?: return null
        return channelVm.channelsVm.channel(lifetime, messageContact, channelVm.mode)
    }

    override val isEditing: Property<Boolean> = derived { getLive(editingVm) != null }

    val isOpenInThreadPanel: MutableProperty<Boolean> = mutableProperty(isOpen)

    // When an inline thread exists and its expanded state is non-null, that wins; otherwise the
    // thread panel flag decides.
    override val isOpen: Property<Boolean> = derived {
        (inlineThread?.isExpanded?.let { getLive(it) }) ?: getLive(isOpenInThreadPanel)
    }

    fun retry() {
        // Matches the first failed modification whose client id equals this message id and
        // reapplies it; does nothing if there is no such modification or no modification state.
        val modification = channelVm.messages.value.modifications.value?.failed?.firstOrNull { it.clientId() == message.id } ?: return
        channelVm.messages.value.applyModification(modification)
    }

    // Built only on the first read of threadSettingsVm and reused afterwards.
    private val threadSettingsVmLazy = lazy {
        markAsLazy {
            // Without a thread this maps a null property, so the id is null.
            val threadChannelId = map(thread?.channel ?: NULL_PROPERTY) { it?.id }
            map(channelVm.channel, thread?.channel ?: NULL_PROPERTY, M2MessageVmThreadSettingsVmClosure2x1(this@M2MessageVm, message, lifetime, threadChannelId))
        }
    }

    override val threadSettingsVm: Property<SettingsVM?> get() = threadSettingsVmLazy.value

    override fun threadContact(): ChatContactRecord =
        message.threadContact(channelVm.client, thread, channelVm.contact.value)

    override fun parentContact(): ChatContactRecord = channelVm.contact.value

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use ChannelsNavigator or SelectedContactVm to navigate between different chats and threads")
    fun openThread() {
        // Does nothing if the thread is already open or this message is shown inside a thread.
        if (isOpen.value || inThread) return
        val panel = channelVm.threadPanel.value ?: return
        // A temporary message with no existing thread cannot start one, so it is logged and
        // skipped.
        if (thread == null && message.isTemporary) {
            log.error { "Cannot start thread from not delivered message" }
            return
        }
        // The message is highlighted only if the panel accepted the preview.
        if (panel.open(makeThreadPreview())) {
            channelVm.messages.value.highlight(message.id)
        }
    }

    // Without an existing preview, a plain one is made on the channel's lifetime.
    fun makeThreadPreview(): M2ThreadPreviewVm = thread ?: M2PlainThreadPreviewVm(channelVm.lifetime, this)

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use ChannelsNavigator or SelectedContactVm to navigate between different chats and threads")
    fun closeThread() {
        if (!isOpen.value || inThread) return
        channelVm.threadPanel.value?.close()
        // The highlight is cleared only when this message was created highlighted.
        if (highlight) {
            channelVm.messages.value.highlight(null)
        }
    }
}
