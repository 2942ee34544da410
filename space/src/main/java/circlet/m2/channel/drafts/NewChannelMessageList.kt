/*
 * Keeps a message list whose items come only from chat modifications applied locally to a shared
 * ChatMessagesContainer, with no server loading. At construction, modifications already held by
 * the optional queue are replayed into the container as optimistic updates, and the container's
 * non-archived items become the first published list. applyModification follows the same path for
 * each new modification: it queues it, updates the container, republishes the filtered items and
 * keeps the NewChannelContact in step. Paging, reloading and inline-thread calls do nothing, and
 * jumps only mark a message in the current list.
 */
package circlet.m2.channel.drafts

import circlet.client.api.ChatModification
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.ChatMessagesScrollRequest
import circlet.m2.channel.LazyInlineThreadVM
import circlet.m2.channel.LoadingState
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListVm
import circlet.m2.channel.itemFromModification
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.getADateTime
import circlet.platform.api.toDate
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueState
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map

class NewChannelMessageList(
    lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    private val queue: ModificationQueue<ChatModification>?,
    private val channelContact: NewChannelContact,
    private val messagesContainer: ChatMessagesContainer,
) : M2MessageListVm {
    /**
     * Replaying the queue's current modifications first means pending messages show up as soon as
     * the list is built. Modifications for which itemFromModification returns null are skipped.
     * With a null queue, only what the container already holds is shown.
     */
    private val prop: MutableProperty<M2MessageList> = mutableProperty(run {
        queue?.modifications?.value?.forEach { mod ->
            messagesContainer.itemFromModification(mod, me, messagesContainer.channelId, hasAttach = false)?.let { item ->
                messagesContainer.applyOptimisticUpdate(item)
            }
        }
        // Archived items are filtered out here and again in applyModification, so totalMessages
        // counts only the visible items.
        val values = messagesContainer.view.values.filter { !it.archived }
        M2MessageList(values, false, false, true)
    })

    override val loading: MutableProperty<LoadingState?> = mutableProperty(null)
    override val totalMessages: Property<Int> = lifetime.map(prop) { it.values.size }
    override val channel: Property<M2ChannelRecord?> = property(null)
    /**
     * The getter builds a new property from the contact's current record on every read.
     */
    override val contact: Property<ChatContactRecord> get() = property(channelContact.contact)
    /**
     * Without a queue, this and modifications fall back to fixed values: not processing and an
     * empty queue state.
     */
    override val modificationsProcessing: Property<Boolean> = queue?.isProcessing ?: property(false)
    override val modifications: Property<ModificationQueueState<ChatModification>> = queue?.state ?: property(ModificationQueueState())
    override val provider: M2MessageListProvider? = null
    override val value: M2MessageList get() = prop.value

    override fun getInlineThread(message: ChannelItemModel): LazyInlineThreadVM? = null

    override suspend fun resetLimit() {
    }

    override fun forEach(lifetime: Lifetime, sink: (M2MessageList) -> Unit) {
        prop.forEach(lifetime, sink)
    }

    override val changes: Source<M2MessageList>
        get() = prop.changes

    override suspend fun jumpToDate(messageDate: KotlinXDate) {
        // Takes the first item in list order whose creation date is on or after messageDate. If no
        // item qualifies, nothing happens.
        prop.value.values.firstOrNull { it.created.getADateTime().toDate() >= messageDate }?.let {
            jumpTo(messagePredicate = { item -> item.id == it.id },
                messageRangePosition = MessagesRangePosition.MessageLink(it.id)
            )
        }
    }

    override suspend fun jumpTo(
        messagePredicate: (ChannelItemModel) -> Boolean,
        messageRangePosition: MessagesRangePosition,
    ) {
        prop.value.values.firstOrNull(messagePredicate)?.let {
            val v = prop.value
            // Only the predicate picks the message. The list is republished with that message set
            // as the inline thread and as the FocusMessage scroll target, while its values stay
            // the same.
            prop.value = v.copy(inlineThread = it.id, scrollRequest = ChatMessagesScrollRequest.FocusMessage(it.id))
        }
    }

    override suspend fun jumpToInlineThread(messageId: String) {
    }

    override suspend fun jumpToLatest() {
    }

    override suspend fun loadPrev() {
    }

    override suspend fun loadNext() {
    }

    override suspend fun reload(soft: Boolean) {
    }

    override fun applyModification(modification: ChatModification, applyOnServer: Boolean) {
        // Modifications that are not meant for the server are refused with a warning, and neither
        // the queue nor the list changes.
        if (!applyOnServer) {
            log.warn("Must apply all modifications on server for NewChannelMessagesList ${channelContact.contact.key}")
            return
        }
        val item = messagesContainer.itemFromModification(modification, me, messagesContainer.channelId, hasAttach = false)
        if (item == null) {
            log.warn("Skipping modification: ${modification::class.simpleName}")
            return
        }
        // The order matters: the modification is queued as pending before its item is applied to
        // the container, and the filtered list is rebuilt afterwards.
        queue?.addPending(modification)
        messagesContainer.applyOptimisticUpdate(item)
        val v = prop.value
        val new = v.copy(values = messagesContainer.view.values.filter { !it.archived })
        // This also holds for an empty container. For example, when the only message becomes
        // archived, the new list is empty and the contact is cleared instead of updated.
        if (messagesContainer.view.values.all { it.archived }) {
            channelContact.clear()
        }
        else {
            channelContact.update(new.values)
        }
        // The new list is published only after the contact has been cleared or updated.
        prop.value = new
    }

    override suspend fun executeUnderLoading(action: suspend () -> Unit) {
        // The action runs directly, and the loading property is not touched.
        action()
    }

    override suspend fun calmDown() {
    }

    override fun applyProvider(
        provider: M2MessageListProvider,
        listInitializer: M2MessageListInitializer?,
    ): NewChannelMessageList {
        // The provider and initializer are not used, and the same instance is returned.
        return this
    }

    override fun highlight(messageId: String?) {
    }
}
