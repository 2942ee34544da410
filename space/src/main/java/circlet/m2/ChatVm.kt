/*
 * Gathers the chat client's view models and caches behind one object built from a lifetime, a
 * client and the current member, and creates most of them on first access through lazy properties,
 * many of them wrapped in markAsLazy. Several lazy members feed into others. The contact resolvers
 * feed the selected-contact model, which in turn feeds the contact list on non-mobile clients.
 * Drafts and postponed messages feed the channels model. Marking everything read updates local
 * arenas optimistically, then the channels model, then the server.
 */
package circlet.m2

import circlet.BrowserTabsBus
import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.impl.m2
import circlet.completion.CompletionVm
import circlet.m2.channel.AsyncContactsResolver
import circlet.m2.channel.M2DraftsVm
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts.type.M2ContactApplicationResolver
import circlet.m2.contacts.type.M2ContactProfileResolver
import circlet.m2.contacts.type.M2ContactThreadResolver
import circlet.m2.contacts2.ContactListVm
import circlet.m2.contacts2.ContactState
import circlet.m2.contacts2.SelectedContactVm
import circlet.m2.contacts3.AppsInUseVm
import circlet.m2.contacts3.ChatListVm
import circlet.m2.permissions.ChatPermissionsFluxCache
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.settings.ChatNotificationSchemeCache
import circlet.settings.GlobalNotificationsSettings
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.defaultTimeService
import runtime.featureFlags.FeatureFlagsProvider
import runtime.markAsLazy
import runtime.persistence.PersistenceKey
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.property
import runtime.ui

/**
 * Every member shares the constructor lifetime, and searchHistoryLimit is used only to build
 * ChannelsVm.
 */
class ChatVm(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val preferredLanguage: String?,
    val completionVm: CompletionVm,
    val featureFlags: FeatureFlagsProvider,
    val workspace: Workspace,
    private val searchHistoryLimit: Property<Int>,
    searchHistoryTimeLimit: Property<KotlinXDateTime?>,
    internal val browserTabsBus: BrowserTabsBus? = null,
) {
    /**
     * The constructor parameter is re-exposed as a public property, so ChannelsVm and outside
     * readers see the same Property instance.
     */
    val searchHistoryTimeLimit: Property<KotlinXDateTime?> = searchHistoryTimeLimit

    val notificationScheme: ChatNotificationSchemeCache by lazy {
        markAsLazy {
            ChatNotificationSchemeCache(
                lifetime,
                client,
                workspace.profileSettings,
                workspace.apiVersionsVm,
                workspace.featureFlags,
            )
        }
    }

    val globalNotificationsSettings: GlobalNotificationsSettings by lazy {
        markAsLazy { GlobalNotificationsSettings(lifetime, workspace) }
    }

    val channelMetrics by lazy { ChannelMetrics(lifetime, defaultTimeService) }

    val contactResolvers: List<ChatContactResolver> by lazy {
        // Built once on first access and then shared by selectedContact, in the order
        // Companion.contactResolvers returns.
        Companion.contactResolvers(client, lifetime, preferredLanguage, me.id)
    }

    val selectedContact: SelectedContactVm by lazy {
        markAsLazy { SelectedContactVm(lifetime, client, contactResolvers, me.id) }
    }

    val contactList: ContactListVm by lazy {
        markAsLazy {
            ContactListVm(
                lifetime, workspace, if (client.clientType.mobile) property(ContactState.empty()) else selectedContact.currentState
            )
        }
    }

    val fluxCache by lazy { ChatPermissionsFluxCache(lifetime, workspace, client) }

    val asyncContacts : AsyncContactsResolver by lazy { markAsLazy(ChatVmSpecialInlinedLazyVMClosure5x1(this)) }

    val drafts: M2DraftsVm by lazy { markAsLazy(ChatVmSpecialInlinedLazyVMClosure6x1(this)) }
    val postponedMessages : PostponedMessagesVM by lazy { markAsLazy(ChatVmSpecialInlinedLazyVMClosure7x1(this)) }

    /**
     * ChannelsVm takes drafts and postponedMessages, so the first read of channels forces both of
     * those lazy properties to be created.
     */
    val channels: ChannelsVm by lazy {
        ChannelsVm(
            client,
            me,
            completionVm,
            drafts,
            featureFlags,
            searchHistoryLimit,
            searchHistoryTimeLimit,
            workspace,
            postponedMessages,
        )
    }

    val mobileApps: AppsInUseVm by lazy { markAsLazy(ChatVmSpecialInlinedLazyVMClosure8x1(this)) }

    fun newChatListVm(ctx: VMCtx): ChatListVm {
        return ChatListVm(workspace, ctx)
    }

    /**
     * Fire-and-forget wrapper that launches readAllAction on the ui dispatcher, tied to lifetime.
     */
    fun readAll() {
        launch(lifetime, ui) {
            readAllAction()
        }
    }

    // Optimistically marks every unread chat as read, then tells the server.
    suspend fun readAllAction() {
        chatUnreadStatusArena(client, me.id).apply {
            // first() expects the unread-status arena to hold at least one record.
            val status = records<M2UnreadStatus>().first()
            // Skips all local and server work when nothing is unread. For example, unread=false
            // with counter=0 returns here, while unread=false with counter=3 goes on.
            if (!status.unread && status.counter <= 0) return
            chatContactsArena(client, me.id, "readAll").apply {
                // Only contacts with a non-null unreadStatus showing unread or a positive counter
                // are touched, and a null status counts as already read. Each one is replaced by a
                // copy with unreadStatus cleared.
                records<ChatContactRecord>()
                    .filter { record ->
                        (record as ChatContactRecord).unreadStatus?.run { unread || counter > 0 } ?: false
                    }
                    .forEach { record ->
                        applyOptimisticUpdate((record as ChatContactRecord).copy(unreadStatus = null))
                    }
            }
            // After the per-contact updates, the overall status is reset to a fresh M2UnreadStatus
            // for me.id.
            applyOptimisticUpdate(M2UnreadStatus(me.id))
        }
        channels.readAll()
        // The server is told last, after local state already shows everything as read.
        M2Ex(client.api.m2()).readAll()
    }

    companion object {
        fun contactResolvers(
            client: KCircletClient,
            lifetime: Lifetime,
            preferredLanguage: String?,
            me: String,
        ): List<ChatContactResolver> {
            // Whether all arenas are persisted decides offline-first mode. Only the profile
            // resolver receives that flag, and the application resolver always gets false.
            val offlineFirstClient = client.persistenceConfiguration.enabled(PersistenceKey.AllArenas)
            return listOf(
                M2ContactProfileResolver(lifetime, client, offlineFirstClient, me, preferredLanguage),
                M2ContactApplicationResolver(lifetime, client, false, me),
                M2ContactThreadResolver(lifetime, client, me)
            )
        }
    }

}
