/*
 * Holds one channel message as an immutable snapshot of its text, author, timestamps, reactions
 * and thread, with flags for pending, failed or edited state, for use in optimistic updates
 * through id and temporaryId.
 */
package circlet.m2.channel

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * As a data class, copy() reuses the same expanded property object unless a new one is passed, so
 * copies share expand state.
 */
data class ChannelItemModel(
    override val id: String,
    val text: String,
    val channelId: String?,
    val archived: Boolean,
    val details: M2ItemContentDetails?,
    val created: KDateTime,
    val author: CPrincipal,
    val time: Long,
    val reactions: Ref<AllReactionsToItemRecord>?,
    val thread: Ref<M2ChannelRecord>?,
    val projectedItem: Property<ChannelItemModel?>?,
    val attachments: List<AttachmentInfo>?,
    val pending: Boolean = false,
    override val temporaryId: String? = null,
    val edited: KDateTime? = null,
    val pinned: Boolean = false,
    val suggestedParticipants: List<CPrincipal> = emptyList(),
    val mentions: List<EntityMention> = emptyList(),
    val importerAppId: String? = null,
    val failedToSend: Boolean = false,
    var expanded: MutableProperty<ExpandState> = mutableProperty(ExpandState.Initial),
) : OptimisticModel {
    /**
     * Computed once per instance, including each copy, and not part of equals or copy. Null
     * attachments give an empty list, and attachments whose details are not UnfurlAttachment are
     * skipped.
     */
    val unfurls = attachments.orEmpty().mapNotNull { it.details as? UnfurlAttachment }
}
