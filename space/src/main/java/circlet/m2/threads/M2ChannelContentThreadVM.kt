/*
 * Builds the view model for a thread's content panel. The companion's create resolves the thread's
 * parent message, then the parent channel VM, then a preview, and passes them to the constructor.
 * The instance exposes the thread head message as a reactive property derived from the preview's
 * message record and the parent channel's messages, tags and permissions.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ChannelsVm
import circlet.m2.M2MessageVm
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.MessageTagsVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.reactive.CellTracker
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.toProperty

public class M2ChannelContentThreadVM(
    override val lifetime: Lifetime,
    public val parentVm: M2ChannelVm,
    private val client: KCircletClient,
    private val me: Ref<TD_MemberProfile>,
    public val preview: M2ThreadPreviewVm,
    private val channelsVm: ChannelsVm
) : M2ChannelContentInfo, Lifetimed {
    public companion object {
        /**
         * The steps run in this order because each needs the previous result: the parent channel
         * needs the parent message ref, and the preview needs that ref and the channel's current
         * contact.
         */
        public suspend fun create(
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            client: KCircletClient,
            me: Ref<TD_MemberProfile>,
            contactDetails: ChatContactDetails.Thread,
            workspace: Workspace
        ): M2ChannelContentThreadVM {
            val threadParentMessageRef = getThreadParentMessageRef(contactDetails, client)
            val parentChannel = getThreadParentChannelVm(
                contactDetails = contactDetails,
                threadParentMessageRef = threadParentMessageRef,
                lifetime = lifetime,
                channelsVm = channelsVm,
                me = me,
                workspace = workspace
            )
            // A null preview ends creation with an IllegalStateException thrown by error.
            val threadPreview = getThreadPreview(
                threadParentMessageRef,
                parentChannel.contact.value,
                lifetime,
                client,
                me,
                channelsVm,
                showParentChannelRest = true
            ) ?: error("Cannot create thread preview VM")
            return M2ChannelContentThreadVM(
                lifetime = lifetime,
                parentVm = parentChannel,
                client = client,
                me = me,
                preview = threadPreview,
                channelsVm = channelsVm
            )
        }
    }

    private val tags: MessageTagsVM = parentVm.messagesTagsVm

    /**
     * The thread head record is read from the client by the preview's message reference.
     */
    private val item: Property<ChannelItemRecord> = preview.message.property(client)

    /**
     * Holds the latest change of the parent channel's message view, starting as null; below it is
     * only tracked, never read.
     */
    private val messagesView = parentVm.messagesContainer.view.change.toProperty(lifetime, null)

    val initialMessageProperty: Property<M2MessageVm> = derived {
        // Recompute whenever the parent channel's message view changes.
        CellTracker.trackAccess(messagesView)
        // Reading item, permissions and the tag map live also makes each a dependency; tags are
        // keyed by temporaryId when set, else by id, and default to an empty list.
        val item = item.live
        // A fresh nested lifetime is made on each recomputation and given to the new message VM.
        val source = this.lifetime.nested()
        M2MessageVm(
            lifetime = source,
            channelVm = parentVm,
            message = parentVm.messagesContainer.model(item),
            showSender = true,
            unreadMarker = false,
            newDay = false,
            highlight = false,
            isOpen = false,
            thread = null,
            tags = getLive(tags.messageToTags)[item.temporaryId ?: item.id] ?: emptyList(),
            permissions = parentVm.permissions.live,
            isThreadHead = true,
            inThread = true
        )
    }
}
