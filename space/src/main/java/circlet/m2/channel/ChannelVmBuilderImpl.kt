/*
 * Builds M2ChannelVm instances for chats: drafts for contacts that have no channel yet, full views
 * of existing channels, and views that open at a linked message. Both paths assemble the same
 * pieces in the same order: a scroll controller, a visibility tracker, a messages storage
 * container, a message list, permissions, a reader VM and a draft. All of these are bound to the
 * builder's lifetime. Each path suspends until permissions report ready. It then passes the
 * finished VM through a step that links a review-style message list back to the VM and waits for
 * that list.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.PostponedMessagesVM
import circlet.m2.chatContactsArena
import circlet.m2.channel.drafts.createNewChannelMessageList
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.CellTracker
import runtime.reactive.awaitTrue
import runtime.reactive.property

private val log = KLoggers.logger("ChannelVmBuilderImpl")

class ChannelVmBuilderImpl(
    private val channelsVm: ChannelsVm,
    private val lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    private val mode: M2ChannelMode,
    val featureFlags: FeatureFlagsProvider,
    val apiVersionsVm: ApiVersionsVm,
    private val m2: M2 = M2Ex(channelsVm.client.api.m2()),
    private val messageListProvider: M2MessageListProvider? = null,
    private val workspace: Workspace,
    private val postponedMessages: PostponedMessagesVM? = null

) : ChannelVmBuilder {

    // Read through channelsVm on every access, so the client always matches the one channelsVm
    // holds.
    private val client: KCircletClient get() = channelsVm.client

    // Wraps the record with a contact info context and an arena tagged "createDraft", then
    // delegates to the NewChannelContact overload.
    override suspend fun createDraftVM(contact: ChatContactRecord): M2ChannelVm {
        val context = ContactInfoContext(client.arena, me.id)
        val arena = client.chatContactsArena(me.id, "createDraft")
        val newContact = NewChannelContact(contact, context, arena, null)
        return createDraftVM(newContact)
    }

    // Only acts when the current message list is a ReviewM2MessageListVm. It gives the list its
    // owning channel VM and suspends until the list is ready, under the channel VM's own lifetime.
    // Any other list leaves the receiver unchanged.
    private suspend fun M2ChannelVm.initializeReviewM2MessagesListVm(): M2ChannelVm {
        val vm = messageListHolder.allMessages.value as? ReviewM2MessageListVm
        if (vm != null) {
            vm.channelVm.value = this
            vm.ready.awaitTrue(this.lifetime)
        }
        return this
    }

    override suspend fun createDraftVM(contact: NewChannelContact): M2ChannelVm {
        val scroll = ChatScrollableController(lifetime, ChatScrollableMode.ScrollToBottom, contact.contact)
        val visibility = ChannelVisibility(lifetime)
        // A draft has no channel id yet, so the storage container is looked up with null.
        val messagesStorage = channelsVm.allMessagesContainers.lookup(lifetime, null)
        val (allMessages, contactProperty, permissions) = createNewChannelMessageList(lifetime, client, me, mode, contact,
            messagesStorage, workspace, visibility, messageListProvider, channelsVm.featureFlags)
        val messageListHolder = M2MessageListHolderImpl(scroll, allMessages, lifetime)
        val contactPropertyArena = client.chatContactsArena(me.id, "M2Reader")
        val m2ReaderVm = M2ReaderVm.create(workspace, lifetime, me, client, scroll, visibility, contactPropertyArena, contactProperty, messageListHolder)
        // Suspends until permissions are ready, so the returned VM never carries permissions that
        // are still loading.
        permissions.ready.awaitTrue(lifetime)
        val draft = channelsVm.draft(lifetime, contact.contact)

        return M2ChannelVm(channelsVm, lifetime, client, me, m2ReaderVm, mode, scroll, visibility, draft, messageListHolder, workspace, messagesStorage, permissions, postponedMessages).initializeReviewM2MessagesListVm()
    }

    override suspend fun createChannelVM(
        contact: ChatContactRecord
    ): M2ChannelVm {
        // The initializer is derived from the contact, mode and workspace; createMessageLinkVM
        // instead anchors the list at the given message id.
        val messageListInitializer = M2MessageListInitializer.initializerByContact(contact, mode, workspace)
        return createChannelVM(contact, messageListInitializer)
    }

    override suspend fun createMessageLinkVM(contact: ChatContactRecord, messageId: String): M2ChannelVm =
        createChannelVM(contact, MessageLinkAnchor(messageId))

    private suspend fun createChannelVM(
        contact: ChatContactRecord,
        messageListInitializer: M2MessageListInitializer
    ): M2ChannelVm {
        // Temporary contacts throw IllegalArgumentException here; they are expected to go through
        // createDraftVM.
        require(!contact.isTemporary)
        if (log.isDebugEnabled) log.debug("Create channel vm for ${contact.key}")
        client.arena.lookupArena(contact.arenaId)

        val contactProp = contact.property(client)
        // A mode with an initialScrollMode overrides the initializer. Otherwise scrolling follows
        // the same initializer as the message list.
        val scroll = mode.initialScrollMode?.let { ChatScrollableController(lifetime, it, contact) }
            ?: ChatScrollableController(lifetime, messageListInitializer, contact)

        val visibility = ChannelVisibility(lifetime)

        val permissions = ChatPermissionsLiveSupport(lifetime, workspace, contactProp, visibility)
        val contactPropertyArena = client.chatContactsArena(me.id, "channelVmBuilder")

        // Throws NullPointerException if the contact has no channel id.
        val messagesStorage = channelsVm.allMessagesContainers.lookup(lifetime, contact.channelIdOrNull!!)

        // Each tombstone received for this channel refreshes permissions for as long as the
        // lifetime lasts.
        messagesStorage.tombstoneReceived.forEach(lifetime) { permissions.refresh() }

        // Shadows the field. Without an injected provider, a default one is built for each channel
        // from m2, the feature flags and the API versions.
        val messageListProvider = this.messageListProvider ?: DefaultMessageListProvider(m2, featureFlags, apiVersionsVm)

        var messagesList: M2MessageListVm = M2ChannelMessagesVm.create(
                lifetime,
                client,
                messagesStorage,
                mode,
                me,
                messageListProvider,
                messageListInitializer,
                permissions,
                m2 = m2,
                featureFlags = channelsVm.featureFlags,
                contact = contactProp,
                contactsArena = contactPropertyArena)

        val support = messagesList.contact.value.inlineThreadsSupported
        // Wraps the list only when all three conditions hold. For example, a contact that supports
        // inline threads, with the workspace flag on, still gets the plain list in
        // ThreadFullScreenParent mode. The flag is read untracked, so later flag changes do not
        // rewrap the list.
        if (support && workspace.inlineThreadsFlagEnabled(CellTracker.untrack) && mode !is M2ChannelMode.ThreadFullScreenParent) {
            messagesList = ReviewM2MessageListVm(lifetime, messagesList, channelsVm)
        }
        // Created after the optional wrap, so the holder and the reader see the wrapped list when
        // there is one.
        val messageListHolder = M2MessageListHolderImpl(scroll, messagesList.property(), lifetime)
        val m2ReaderVm = M2ReaderVm.create(workspace, lifetime, me, client, scroll, visibility,
            contactPropertyArena, contactProp, messageListHolder)

        permissions.ready.awaitTrue(lifetime)

        val draft = channelsVm.draft(lifetime, contact)

        return M2ChannelVm(
            channelsVm,
            lifetime,
            client,
            me,
            m2ReaderVm,
            mode,
            scroll,
            visibility,
            draft,
            messageListHolder,
            workspace,
            messagesStorage,
            permissions,
            postponedMessages
        ).initializeReviewM2MessagesListVm()
    }

}
