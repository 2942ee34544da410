package circlet.m2.message

import circlet.client.api.Attachment
import circlet.client.api.ChannelAction
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.ReactionsGroup
import circlet.client.api.TD_MemberProfile
import circlet.m2.EmojiReactionVM
import circlet.m2.M2MessageEditingVm
import circlet.m2.ReactionsVM
import circlet.m2.ReactionsVMImpl
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.LazyInlineThreadVM
import circlet.m2.channel.M2ChannelVm
import circlet.m2.extensions.ReactionsPermissions
import circlet.m2.isAuthoredByUser
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.dayOfYear
import circlet.platform.api.year
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.mutableProperty
import runtime.reactive.property

/**
 * What every row of a chat message shows, whatever list it stands in (a channel, the mentions folder, the postponed
 * messages): the message with its tags and reactions, where it stands among its neighbours (a new day, its sender
 * shown, first or last of a group) and what may be done to it. A message of a channel has [channelVm]; one shown out
 * of its channel (a mention) has only the channel's key.
 */
abstract class M2MessageVMBase(
    final override val lifetime: LifetimeSource,
    open val channelVm: M2ChannelVm?,
    val channelKey: Property<String?>,
    val workspace: Workspace,
    val message: ChannelItemModel,
    val highlight: Boolean,
    val inThread: Boolean,
    val isThreadHead: Boolean,
    val tags: List<MessageTag>,
    val showSender: Boolean,
    canHaveThreads: Property<Boolean>?,
    reactionsInitialState: List<EmojiReactionVM>,
    val permissions: ChatPermissions?,
    val newDay: Boolean,
    open val isFirst: Boolean = false,
    open val isLast: Boolean = false,
    open val isFirstOfGroup: Boolean = false,
    open val isLastOfGroup: Boolean = false
) : Lifetimed {

    val client: KCircletClient get() = workspace.client

    /**
     * Reads the member's current profile on each access.
     */
    val me: TD_MemberProfile get() = workspace.me.value

    /** False where no thread may start from the message (a postponed message). */
    val canHaveThreads: Property<Boolean> = canHaveThreads ?: property(false)

    /** The reactions to the message, starting from those its previous row showed. */
    val reactionsModel: ReactionsVM = ReactionsVMImpl(
        lifetime,
        workspace.client,
        message.reactions,
        ReactionsGroup(),
        reactionsInitialState,
        property(
            ReactionsPermissions(
                canAddReactions = permissions?.check(ChannelAction.AddReactions)?.permitted ?: true,
                canViewReactions = permissions?.check(ChannelAction.ViewReactions)?.permitted ?: true
            )
        )
    )

    /**
     * No thread by default. Rows that can show one override this.
     */
    open val thread: M2ThreadPreviewVm? get() = null

    open val inlineThread: LazyInlineThreadVM? get() = null

    /**
     * False by default. Only rows that track reading override this.
     */
    open val unread: Boolean get() = false

    /** True for a message whose sending failed (it can be retried). */
    open val failed: Boolean get() = false

    /**
     * Each row gets its own editor holder, empty while the message is not being edited.
     */
    open val editingVm: MutableProperty<M2MessageEditingVm?> = mutableProperty(null)

    /**
     * The shared constant below, which is always false.
     */
    open val isEditing: Property<Boolean> get() = NOT_EDITING

    /** Whether the message's thread is open (in the thread panel or inline). */
    open val isOpen: Property<Boolean> get() = CLOSED

    open val threadController: MessageThreadViewModel? get() = null

    /**
     * Null here, so [completeEdit] saves the edit but has no editor to close.
     */
    open fun editingController(): MessageEditingController? = null

    /** When a postponed message is to be sent; null for a sent one. */
    open val postpone: KotlinXDateTime? get() = null

    /** The current member may delete the message itself: it is theirs and its content allows deleting. */
    val canDeleteSelf: Boolean
        get() = message.isAuthoredByUser(workspace.meID) && message.details?.canDelete() != false

    open suspend fun deleteMessage() {
        // With no [channelVm] (a message shown out of its channel), nothing is deleted.
        channelVm?.deleteCurrentOrOriginalMessage(message.id)
    }

    /**
     * Deleting asks for confirmation unless a subclass says otherwise.
     */
    open fun deleteMustBeConfirmed(): Boolean = true

    /** A sent message has nothing left to send. */
    open suspend fun sendNow() {}

    /** A sent message has no schedule. */
    open suspend fun reschedule(postpone: KotlinXDateTime) {}

    /**
     * Saves an edit of the message made in [editingVm] in the channel it was edited in, then closes the editor.
     */
    open suspend fun completeEdit(
        editingVm: M2MessageEditingVm,
        newText: String,
        attachments: List<Attachment>,
        mentions: List<EntityMention>
    ) {
        // If the editor's channel comes back null, the edit is dropped and the editor stays open.
        val channel = editingVm.channel.awaitLoaded(editingVm.lifetime) ?: return
        // Uses the editor's channel and message, not this row's [channelVm] and [message].
        channel.alterMessage(editingVm.message.id, newText, attachments, mentions)
        // Closed only after the edit is saved. If saving throws, the editor stays open.
        editingController()?.stopEditing()
    }

    companion object {
        /**
         * Shared by every row that never edits or opens a thread. Neither property ever changes.
         */
        private val NOT_EDITING: Property<Boolean> = property(false)
        private val CLOSED: Property<Boolean> = property(false)

        /**
         * A day separator goes above [message] when the message before it was written on another day; above the
         * first message shown only when [showForFirst] (nothing older can be loaded above it).
         */
        fun newDay(showForFirst: Boolean, previous: ChannelItemModel?, message: ChannelItemModel): Boolean {
            if (previous == null) return showForFirst
            // Example: 23:59 on 31 December and 00:01 on 1 January fall on different days, so a
            // separator goes between them.
            return !sameDay(previous.created, message.created)
        }

        /**
         * The sender's name and avatar are shown unless the message continues the previous one: same author, same
         * day, in a channel and with content that allow skipping the sender, and nothing between them (a day
         * separator, the unread marker, a highlight, tags) that breaks the run. A row that showed its sender keeps it.
         */
        fun shouldShowSender(
            old: M2MessageVMBase?,
            previous: ChannelItemModel?,
            message: ChannelItemModel,
            contactInfo: M2ChannelContactInfo?,
            newDay: Boolean,
            tags: List<MessageTag>,
            highlight: Boolean,
            unreadMarker: Boolean,
            forceShowSender: Boolean
        ): Boolean {
            // Checked first, so a rebuilt row that showed its sender never loses it, even if the
            // run would now allow skipping it.
            if (old?.showSender == true) return true
            // Anything that breaks the run above this message brings the sender back.
            if (forceShowSender || previous == null || newDay || unreadMarker || highlight) return true
            if (tags.isNotEmpty()) return true
            // No contact info does not force the sender. Only an explicit false does.
            if (contactInfo?.canSkipSender() == false) return true
            if (message.details?.canSkipSender() == false) return true
            // Two messages in a row from the same author, with nothing between them, show the
            // sender only on the first.
            return previous.author != message.author
        }

        private fun sameDay(a: KDateTime, b: KDateTime): Boolean {
            // Both fields are needed: day 10 of one year and day 10 of the next year have the same
            // day of year.
            return a.year == b.year && a.dayOfYear == b.dayOfYear
        }
    }
}
