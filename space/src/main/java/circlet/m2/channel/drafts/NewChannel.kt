/*
 * Builds the message list for a draft channel that has no server record yet, then swaps it for the
 * real channel's list once that channel exists. The draft NewChannelMessageList and the real list
 * share one retrying modification queue, persisted under the contact key, and one attachment
 * cache. A one-shot trigger on the first written message launches a closure on Ui. A durable flux
 * waits for the server channel and calls switchToLatest, which an atomic flag limits to a single
 * swap. The returned list property, and the contact and permissions derived from it, follow
 * whichever list is current.
 */
package circlet.m2.channel.drafts

import circlet.client.M2Ex
import circlet.client.api.ChatModification
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.ChannelVisibility
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2ChannelMessagesVm
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListVm
import circlet.m2.chatContactsArena
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.contactRecordRef
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nestedOrTerminated
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.Ui
import runtime.async.AtomicBoolean
import runtime.async.atomicBoolean
import runtime.async.backoff
import runtime.featureFlags.EmptyFeatureFlagsProvider
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.filter
import runtime.reactive.first
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

val log: KLogger = KLoggers.logger("app-state/m2/channel/new/NewChannel")

/**
 * Returns the live message list, which starts as the draft list; the contact of the current list;
 * and the permissions computed from that contact.
 */
internal suspend fun createNewChannelMessageList(
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    mode: M2ChannelMode,
    contact: NewChannelContact,
    messagesContainer: ChatMessagesContainer,
    workspace: Workspace,
    visibility: ChannelVisibility,
    provider: M2MessageListProvider?,
    featureFlags: FeatureFlagsProvider = EmptyFeatureFlagsProvider
): Triple<Property<M2MessageListVm>, Property<ChatContactRecord>, ChatPermissionsLiveSupport> {
    // The draft list and the channel flux live on this nested lifetime, while the queue and the
    // swapped-in list use the outer one.
    val messagesLt = lifetime.nestedOrTerminated()
    // The persistence fills this cache, and switchToLatest empties it after the real channel holds
    // the draft's messages.
    val loadingAttachmentsCache = mutableMapOf<String, LoadingAttachment>()
    val persistence = ChatModificationSerializer.createPersistence(client, contact.key, loadingAttachmentsCache)
    // The queue is bound to the outer lifetime, so modifications still pending outlive the draft
    // list and are handed to the real channel's view model.
    val queue = ModificationQueue.createWithRetry(lifetime, persistence = persistence) {}

    val messages = NewChannelMessageList(messagesLt, me, queue, contact, messagesContainer)
    val messageList = mutableProperty<M2MessageListVm>(messages)
    // The flux path and the closure launched below share this flag, so at most one of them
    // performs the swap.
    val switchedToLatest = atomicBoolean(false)
    // Because this is flat-mapped from messageList, assigning a new list re-points the contact and
    // the permissions at it.
    val contactProperty = lifetime.flatMap(messageList) { it.contact }
    val permissions = ChatPermissionsLiveSupport(lifetime, workspace, contactProperty, visibility)

    // once the first message is written, the draft channel gets initialized
    messagesLt.map(messages.totalMessages) { it > 0 }.filter { it }.first().forEach(lifetime) {
        launch(
            lifetime, Ui,
            block = NewChannelCreateNewChannelMessageListClosure2x3x1(messages, client, switchedToLatest, provider, featureFlags, workspace, me, lifetime, messagesContainer, mode, permissions, queue, loadingAttachmentsCache, messageList, contact)
        )
    }

    // waitForChannel yields an initial value and a stream of channels. A non-null initial ref
    // means the channel already exists, so the swap happens at once. Later emissions call
    // switchToLatest again and do nothing once the flag is set.
    durableFlux(messagesLt, client, { lt ->
        val channelAndInitial = M2Ex(client.api.m2()).waitForChannel(lt, contact.key)
        channelAndInitial.initial.ref?.let { channel ->
            switchToLatest(switchedToLatest, provider, client, featureFlags, workspace, me, lifetime, messagesContainer, mode, permissions, queue, loadingAttachmentsCache, messageList, messages, contact, channel, LatestMessagesProvider())
        }
        channelAndInitial.channel
    }) { channel ->
        switchToLatest(switchedToLatest, provider, client, featureFlags, workspace, me, lifetime, messagesContainer, mode, permissions, queue, loadingAttachmentsCache, messageList, messages, contact, channel, LatestMessagesProvider())
    }

    return Triple(messageList, contactProperty, permissions)
}

/**
 * Each backoff attempt re-checks the message count. It yields null when the draft has no messages,
 * and otherwise ensures the contact's channel record exists.
 */
internal suspend fun NewChannelMessageList.initChannel(client: KCircletClient): Ref<M2ChannelRecord>? = backoff {
    if (totalMessages.value > 0) {
        contact.value.ensureChannelRecord(client)
    } else {
        null
    }
}

// Replaces the draft message list with the real channel's list; runs only once.
internal suspend fun switchToLatest(
    switchedToLatest: AtomicBoolean,
    provider: M2MessageListProvider?,
    client: KCircletClient,
    featureFlags: FeatureFlagsProvider,
    workspace: Workspace,
    me: Ref<TD_MemberProfile>,
    lifetime: Lifetime,
    messagesContainer: ChatMessagesContainer,
    mode: M2ChannelMode,
    permissions: ChatPermissionsLiveSupport,
    queue: ModificationQueue<ChatModification>,
    loadingAttachmentsCache: MutableMap<String, LoadingAttachment>,
    messageList: MutableProperty<M2MessageListVm>,
    messages: NewChannelMessageList,
    contact: NewChannelContact,
    channel: Ref<M2ChannelRecord>,
    listInitializer: M2MessageListInitializer
) {
    // Only the first caller flips the flag and proceeds; every later call returns without effect.
    if (switchedToLatest.compareAndSet(false, true)) {
        log.debug { "[me=${me.resolve().username}] switchToLatest: init channel with listInitializer=${listInitializer::class.simpleName}" }

        // An explicitly supplied provider takes precedence over the default one.
        val messageListProvider = provider ?: DefaultMessageListProvider(M2Ex(client.api.m2()), featureFlags, workspace.apiVersionsVm)
        val channelMessages = M2ChannelMessagesVm.create(lifetime, client, messagesContainer, mode, me, messageListProvider, listInitializer, permissions, M2MessageList(hasPrev = false, hasNext = false), queue, featureFlags = featureFlags, contact = channel.contactRecordRef(me.id, client.arena).propertyFetch(), contactsArena = client.chatContactsArena(me.id))
        // wait until every message sent from the draft is present in the real channel
        channelMessages.awaitValue(lifetime, null) {
            (
                    it.values.mapNotNull { it.temporaryId }.containsAll(
                    messages.value.values.mapNotNull { it.temporaryId },
                )
                            ) && (it.serverReady && it.ready)
        }
        log.info { "Switch to latest: awaited ${channelMessages.value.values.size} message(s) to be ready" }
        loadingAttachmentsCache.clear()

        // Published only after the wait, so observers never see a real list that lacks the draft's
        // messages.
        messageList.value = channelMessages

        // The draft contact is cleared on Ui only after the real list has replaced the draft one.
        launch(lifetime, Ui) {
            contact.clear()
        }
    }
}
