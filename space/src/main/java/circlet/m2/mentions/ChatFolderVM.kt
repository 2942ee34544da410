/*
 * Pages messages through a filtered, batched list and turns each loaded message into a view model
 * for display. The caller's loadBatch feeds a list state keyed by message id, which is then
 * transformed with a time filter. The resolved message models feed a MessageTagsVM, and a per-item
 * adapter combines those tags, the current selection, the previous item's date and the DTO's
 * permission flags into a MessageInContextVM. The filter text, a readiness flag and the mapped
 * list are exposed to callers.
 */
package circlet.m2.mentions

import circlet.client.api.ChannelAction
import circlet.client.api.ContactInfoContext
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.model
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.subject
import circlet.m2.contacts2.XListItemAdapter
import circlet.m2.contacts2.mapElements
import circlet.m2.contacts2.parentContact
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTagsVM
import circlet.m2.permissions.ChannelActionStatus
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.getThreadPreview
import circlet.platform.api.millis
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.x.XFilteredListState
import runtime.x.transform

/**
 * selectedMessage holds the id of the highlighted message and defaults to none. batchSize is
 * passed to the list state as the page size.
 */
class ChatFolderVM(
        override val lifetime: Lifetime,
        val workspace: Workspace,
        private val selectedMessage: Property<String?> = property(null),
        private val batchSize: Int = 10,
        private val loadBatch: suspend (pattern: PatternMatcher, batchInfo: BatchInfo) -> Batch<MessageInContextDTO>
) : Lifetimed {

    private val client = workspace.client
    private val listState: XFilteredListState<MessageInContextDTO>
    private val filter: MutableProperty<String>
    private val messages: Property<List<ChannelItemModel>>
    private val messageTags: MessageTagsVM
    private val ready: Property<Boolean>
    private val mentions: XFilteredListState<MessageInContextVM>

    init {
        // The limit is read once through value, not live, so it is only taken into account when
        // this object is built.
        val historyLimit = workspace.chatVm.searchHistoryTimeLimit.value
        // With no history limit configured, a time filter of 0 is passed to the transform.
        val timeFilter = historyLimit?.millis ?: 0L


        // Elements are identified by message id, and each page request from the list runs
        // loadBatch inside withFullResolve.
        listState = xFilteredListStateOnFluxBatch(
            lifetime, client, batchSize,
            { it.message.id }
        ) { pattern: PatternMatcher, batchInfo: BatchInfo ->
            withFullResolve {
                loadBatch(pattern, batchInfo)
            }
        }.transform(ChatFolderVMListStateClosure1x3(timeFilter))

        filter = listState.filterText

        // This is recomputed whenever the loaded elements change, resolving each message reference
        // to its channel item model.
        messages = map(listState.elements) { messages ->
            messages.map {
                it.message.resolve().model
            }
        }

        messageTags = MessageTagsVM(lifetime, workspace, null, messages)


        // This stays false until the list reports a total other than -1.
        ready = derived {
            listState.total.live != -1
        }

        // Adapters are keyed by message id and created with this view model's lifetime, so each id
        // gets its own ChatFolderListItemAdapter.
        mentions = mapElements(listState,
                { it.message.id },
                { ChatFolderListItemAdapter(this.lifetime, it) }
        )
    }

    /**
     * The DTO is held as mutable input, so when a new DTO arrives under the same key, the derived
     * output is rebuilt.
     */
    private inner class ChatFolderListItemAdapter(lifetime: Lifetime, initialMessage: MessageInContextDTO) : XListItemAdapter<MessageInContextDTO, MessageInContextVM>(lifetime) {
        override val outputItem: Property<MessageInContextVM>
        private val messageInContextDto: MutableProperty<MessageInContextDTO> = mutableProperty(initialMessage)
        override val inputItem: MutableProperty<MessageInContextDTO>
            get() = messageInContextDto

        /**
         * Both of these follow their resolved records live, so a change to the message or contact
         * rebuilds the output.
         */
        private val message = derived { messageInContextDto.live.message.property().live.model }
        private val contact = derived { messageInContextDto.live.contact.property().live }
        /**
         * Supplies a fresh lifetime for each thread preview fetched by this adapter.
         */
        private val threadLifetimes = SequentialLifetimes(lifetime)
        /**
         * This is the model last built by this adapter, not by the previous list item. It carries
         * reactions and the thread preview across rebuilds.
         */
        private var previousMessage: MentionFolderMessageVm? = null
        /**
         * Uses the previous list item's message date, which is null for the first item, to decide
         * whether a day separator is shown.
         */
        private val newDay = derived {
            val previousItemValue = previousItem.live?.outputItem?.live
            val previousDate = previousItemValue?.message?.message

            M2MessageVMBase.newDay(true, previousDate, message.live)
        }

        init {
            outputItem = derived {
                // Reading tags live means a tag change rebuilds every item's output.
                val tags = getLive(messageTags.messageToTags)

                val messageInContext = messageInContextDto.live
                val contact = this@ChatFolderListItemAdapter.contact.live
                val message = this@ChatFolderListItemAdapter.message.live
                val contactContext = ContactInfoContext(
                        workspace.client.arena,
                        workspace.meID
                )

                // Reactions come from the last model built by this adapter. On the first build
                // they are empty.
                val reactions =
                    (previousMessage?.reactionsModel?.emojiReactions?.value)
                        ?: emptyList()

                // Reuse the thread preview of the previously built message, if there is one
                val existedThread = previousMessage?.threadController?.thread
                val nestedLifetime = this.lifetime.nested()
                // getThreadPreview is only called when there is no earlier model or that model has
                // no thread.
                val threadPreview =
                    existedThread
                            ?: getThreadPreview(
                                    messageInContext.message,
                                    contact,
                                    threadLifetimes.next(),
                                    workspace.client,
                                    workspace.chatVm.channels.me,
                                    workspace.chatVm.channels
                            )

                val contactKey = property(contact.key)
                // With no selection, the id is null, so no message counts as selected.
                val isSelectedMessage = selectedMessage.live == message.id
                val previousMessageModel = MentionFolderMessageVm(
                        nestedLifetime,
                        threadPreview,
                        contact,
                        isSelectedMessage,
                        messageInContext.canHaveThreads == true,
                        contactKey,
                        workspace,
                        message,
                        tags[message.temporaryId ?: message.id] ?: emptyList(),
                        reactions,
                        object : ChatPermissions {
                            // Only an explicit false denies reactions, so a null canAddReactions
                            // is permitted. Reaction actions are checked before the thread rule,
                            // so they are never NotSupported. For any other child-channel action,
                            // a canHaveThreads of null or false gives NotSupported.
                            override fun check(action: ChannelAction, childChannel: Boolean): ChannelActionStatus {
                                return when {
                                    action == ChannelAction.AddReactions -> if (messageInContext.canAddReactions != false) ChannelActionStatus.Permitted else ChannelActionStatus.PermissionDenied
                                    action == ChannelAction.ViewReactions -> if (messageInContext.canViewReactions != false) ChannelActionStatus.Permitted else ChannelActionStatus.PermissionDenied
                                    childChannel && messageInContext.canHaveThreads != true -> ChannelActionStatus.NotSupported
                                    else -> ChannelActionStatus.Permitted
                                }
                            }
                        },
                        newDay = newDay.live
                )
                // Stored so that the next rebuild can reuse its reactions and thread.
                previousMessage = previousMessageModel

                val firstAfterLimit = messageInContext.firstAfterLimit
                val contactSubject = contact.subject(workspace.meID)
                // The preview is built from the parent contact when one resolves, otherwise from
                // the contact itself.
                val previewRecord = contact.parentContact()?.resolve() ?: contact
                val contactPreview = ContactPreview.fromContactRecord(
                        previewRecord,
                        contactContext,
                        false
                )
                MessageInContextVM(
                        previousMessageModel,
                        contact,
                        firstAfterLimit,
                        contactSubject,
                        contactPreview.firstLine
                )
            }
        }
    }

    /**
     * Returns the list state's own filter text property, so writing to it changes that list's
     * filter.
     */
    fun getFilter(): MutableProperty<String> = filter

    fun getReady(): Property<Boolean> = ready

    fun getMentions(): XFilteredListState<MessageInContextVM> = mentions
}
