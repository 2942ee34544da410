/*
 * Hands out chat channel view models for contacts and caches them in retainers tied to the
 * viewer's lifetime. A channel record is first resolved to a contact record. The code then checks
 * whether the channel exists yet and routes the request one of two ways: to a message-link view
 * that jumps to a given message, or to a regular or draft channel view. Regular views are keyed by
 * contact and mode in a keep-alive retainer whose size depends on the persistence config.
 * Message-link views are keyed by contact and message, and they share that retainer only when
 * opened for a thread; otherwise they go to a one-slot retainer. The keep-alive views are also
 * walked to gather modification flags and to mark everything read.
 */
package circlet.m2

import circlet.client.api.ChannelTypeThread
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.completion.CompletionVm
import circlet.m2.channel.AllChatMessagesContainers
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2DraftContainer
import circlet.m2.channel.M2DraftsVm
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts.drafts.NewChannelContactsVm
import circlet.m2.contacts2.contactRecordRef
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.isTemporary
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.persistence.PersistenceKey
import runtime.reactive.Property
import runtime.reactive.whenTrue
import runtime.utils.LifetimedRetainer

class ChannelsVm(
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,

    val completion: CompletionVm,
    val drafts: M2DraftsVm,
    val featureFlags: FeatureFlagsProvider,
    val searchHistoryLimit: Property<Int>,
    searchHistoryTimeLimit: Property<KotlinXDateTime?>,
    val workspace: Workspace,
    val postponedMessages: PostponedMessagesVM,
) {
    val searchHistoryTimeLimit = searchHistoryTimeLimit as Property<KotlinXDateTime>
    val allMessagesContainers: AllChatMessagesContainers = AllChatMessagesContainers(workspace)

    private val numberToKeepAlive: Int = if (client.persistenceConfiguration.enabled(PersistenceKey.AllArenas)) 8 else 30
    /**
     * Holds up to numberToKeepAlive views, keyed by the strings from compositeKey.
     */
    private val keepAliveRetainer = LifetimedRetainer<String, M2ChannelVm>(numberToKeepAlive)
    /**
     * Capacity of one, used for message-link views that are not opened for a thread.
     */
    private val emptyRetainer = LifetimedRetainer<String, M2ChannelVm>(1)

    /**
     * Builds contacts for channels that do not exist yet; it is bound to the client lifetime, not
     * to any viewer lifetime.
     */
    private val notInitializedContacts = NewChannelContactsVm(client.lifetime, client, me.id)

    suspend fun channel(
        viewerLifetime: Lifetime,
        channelRecord: Ref<M2ChannelRecord>,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        message: String? = null
    ): M2ChannelVm {
        // Maps the channel record to the contact record of the current member in the client arena.
        val r = channelRecord.contactRecordRef(me.id, client.arena)

        // A contact that cannot be resolved or fetched makes error throw IllegalStateException
        // instead of returning a view.
        val contactRecord = r.resolveOrFetchOrNull() ?: error("Cannot fetch ChatContactRecord from M2ChannelRecord")
        return channel(viewerLifetime, contactRecord, mode, message)
    }

    suspend fun channel(
        viewerLifetime: Lifetime,
        contact: ChatContactRecord,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        message: String? = null,
        messageListProvider: M2MessageListProvider? = null,
        forThread: Boolean = false
    ): M2ChannelVm {
        // The timing label carries the contact key and mode class name; it is closed only once the
        // returned view reports ready.
        val t = UserTiming.start("ChannelsVm.channel(${contact.key}[${mode::class.simpleName}])")
        val isDraft = contact.isTemporary
        val isThread = contact.details as? ChatContactDetails.Thread
        // a thread channel without replies does not exist yet
        val channelFound = when {
            isDraft -> false
            // A thread channel counts as existing only with at least one reply, and null replies
            // count as zero. For example, replies = 0 yields false, so openContact builds a draft
            // view.
            isThread != null && contact.channelType == ChannelTypeThread().prefix() -> (isThread.replies ?: 0) > 0
            else -> true
        }

        val vm = when {
            // Message links are honoured only in Messenger or ThreadPanel mode on an existing
            // channel; in every other case the message id is dropped with a warning and the
            // contact opens normally.
            message != null
                    && (mode is M2ChannelMode.Messenger || mode is M2ChannelMode.ThreadPanel)
                    && channelFound -> openMessageLink(
                viewerLifetime,
                contact,
                message,
                mode,
                messageListProvider,
                forThread
            )

            else -> {
                if (message != null && log.isWarnEnabled) {
                    log.warn("Could not open message $message in channel: key=${contact.key}, contact=${contact::class}")
                }
                openContact(viewerLifetime, contact, channelFound, mode, messageListProvider)
            }
        }
        vm.ready.whenTrue(viewerLifetime) {
            UserTiming.end(t)
        }
        return vm
    }

    suspend fun threadPanel(viewerLifetime: Lifetime, thread: M2ThreadPreviewVm, messageId: String?): M2ChannelVm {
        val mode = M2ChannelMode.ThreadPanel(thread, true)
        val contact = thread.contact()
        // forThread stays false here, so thread-panel message links land in the one-slot retainer.
        return channel(
            viewerLifetime = viewerLifetime,
            contact = contact,
            mode = mode,
            message = messageId,
            messageListProvider = thread.createMessageListProvider(featureFlags, workspace.apiVersionsVm)
        )
    }

    /**
     * Only the keep-alive retainer is searched under the mode key, so message-link views are never
     * returned here.
     */
    fun lookup(viewerLifetime: Lifetime, contact: ChatContactRecord, mode: M2ChannelMode): M2ChannelVm? {
        return keepAliveRetainer.lookupLocked(viewerLifetime, compositeKey(contact, mode))
    }

    /**
     * The key joins the contact key, the mode class name and the mode parameterKey, so the same
     * contact opened in two modes gets two separate views.
     */
    private fun compositeKey(contact: ChatContactRecord, mode: M2ChannelMode): String =
        "${contact.key}[${mode::class.simpleName}${mode.parameterKey}]"

    /**
     * The slash separator keeps message-link keys apart from mode keys, which use brackets.
     */
    private fun compositeKey(contact: ChatContactRecord, message: String): String =
        "${contact.key}/$message"


    private suspend fun openContact(
        viewerLifetime: Lifetime,
        contact: ChatContactRecord,
        channelExist: Boolean,
        mode: M2ChannelMode,
        messageListProvider: M2MessageListProvider? = null
    ): M2ChannelVm {
        // The factory lambda receives the item's own lifetime lt, which is the one passed to the
        // builder.
        return keepAliveRetainer.item(
            viewerLifetime,
            compositeKey(contact, mode)
        ) { lt: Lifetime ->
            val builder = M2ChannelVm.builder(
                featureFlags,
                this@ChannelsVm,
                lt,
                me,
                mode,
                messageListProvider = messageListProvider,
                workspace = workspace,
                postponedMessages = postponedMessages
            )

            // An existing channel gets a channel view; otherwise a not-yet-initialised contact is
            // created and wrapped in a draft view.
            if (channelExist) {
                builder.createChannelVM(contact)
            } else {
                val newContact = createNewContact(contact)
                builder.createDraftVM(newContact)
            }
        }
    }

    private suspend fun openMessageLink(
        viewerLifetime: Lifetime,
        contact: ChatContactRecord,
        message: String,
        mode: M2ChannelMode,
        messageListProvider: M2MessageListProvider? = null,
        forThread: Boolean = false,
    ): M2ChannelVm {
        val retainer = when {
            // Thread message links are kept alive like normal channels; other links occupy the
            // single slot.
            forThread -> keepAliveRetainer
            else -> emptyRetainer
        }
        val vm = retainer.item(viewerLifetime, compositeKey(contact, message)) { lt: Lifetime ->
            val builder = M2ChannelVm.builder(
                featureFlags,
                this@ChannelsVm,
                lt,
                me,
                mode,
                messageListProvider = messageListProvider,
                workspace = workspace,
                postponedMessages = postponedMessages
            )
            builder.createMessageLinkVM(contact, message)
        }
        // jumpTo runs on every call, even when the retainer hands back an existing view, so
        // reopening a link jumps to the message again.
        UserTiming.event("jumpTo") {
            vm.jumpTo(message)
        }
        return vm
    }

    suspend fun createNewContact(contact: ChatContactRecord): NewChannelContact {
        return notInitializedContacts.newContact(contact)
    }

    /**
     * Delegates to the drafts store, keyed by contact and bound to lt.
     */
    suspend fun draft(lt: Lifetime, contact: ChatContactRecord): M2DraftContainer =
        drafts.get(contact, lt)

    /**
     * Takes a snapshot of the current messages of each keep-alive view; views held only in the
     * one-slot retainer are not included.
     */
    suspend fun allModificationProcessingStatuses(): List<Property<Boolean>> {
        val arr = ArrayList<Property<Boolean>>()
        keepAliveRetainer.forEach { arr.add(it.messages.value.modificationsProcessing) }
        return arr
    }

    internal suspend fun readAll() {
        // Applies the read-all closure to each view in the keep-alive retainer only.
        keepAliveRetainer.forEach(ChannelsVmReadAllClosure2())
    }
}
