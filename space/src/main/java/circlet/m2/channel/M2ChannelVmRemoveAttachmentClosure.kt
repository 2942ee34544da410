/*
 * Removes one attachment from a message in one of two ways. For unfurls, when the workspace
 * supports unfurl view types, it drops only the Attachment view type. Any other case re-submits
 * the message, keeping its text, mentions and pending state but without the removed attachment.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.UnfurlApiFlags
import circlet.platform.api.UnfurlViewType
import kotlinx.coroutines.CoroutineScope

internal class M2ChannelVmRemoveAttachmentClosure(
    private val toRemove: Attachment,
    private val vm: M2ChannelVm,
    private val message: ChannelItemModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (toRemove is UnfurlAttachment && vm.workspace.apiVersionsVm.isFeatureEnabled(UnfurlApiFlags.UnfurlViewTypes)) {
            vm.messages.value.applyModification(
                ChangeUnfurlViewType(
                    message.id,
                    toRemove.unfurl.link,
                    toRemove.unfurl.viewTypes?.minus(UnfurlViewType.Attachment) ?: listOf(UnfurlViewType.Inline)
                )
            )
        } else {
            vm.alterMessage(
                message.id,
                message.text,
                withRemovedAttachment(message.attachments?.mapNotNull { it.details }.orEmpty(), toRemove),
                message.mentions,
                message.pending
            )
        }
    }
}
