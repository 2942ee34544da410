package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.m2.attachments.completedAttachments
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.nowMs
import circlet.platform.client.resolve

/**
 * The length of the ids the client gives the messages it sends before the server gives them theirs.
 */
const val TEMPORARY_MESSAGE_ID_LENGTH = 16

/**
 * Whether [id] is one the client made for a message it sent ([M2ChannelVm.sendMessage]: 16 letters and digits).
 */
fun isMessageTemporaryId(id: String): Boolean =
    id.length == TEMPORARY_MESSAGE_ID_LENGTH && id.all { it.isLetterOrDigit() }

/**
 * The attachments a modification sends: those of a new message or an edit, none for the others.
 */
fun ChatModification.getAttachments(): List<Attachment> = when (this) {
    is NewMessage -> attachments.orEmpty()
    is EditMessage -> attachments.orEmpty()
    is DeleteMessage, is PublishMessage, is ChangeUnfurlViewType -> emptyList()
}

/**
 * Whether sending the modification would change nothing: a new message with neither text nor attachments.
 */
fun ChatModification.isEmpty(): Boolean = this is NewMessage && text.isBlank() && attachments.isNullOrEmpty()

/**
 * The modification as it is sent: the uploads among its attachments replaced by the files they uploaded (an
 * upload not finished is left out).
 */
fun ChatModification.getWithCompletedAttachments(): ChatModification = when (this) {
    is NewMessage -> copy(attachments = attachments?.completedAttachments())
    is EditMessage -> copy(attachments = attachments?.completedAttachments())
    is DeleteMessage, is PublishMessage, is ChangeUnfurlViewType -> this
}

/**
 * The modification aimed at the message [id] (the id the server gave a message sent under a temporary one).
 */
fun ChatModification.changeId(id: String): ChatModification = when (this) {
    is NewMessage -> copy(temporaryId = id)
    is EditMessage -> copy(id = id)
    is DeleteMessage -> copy(id = id)
    is PublishMessage -> copy(id = id)
    is ChangeUnfurlViewType -> copy(messageId = id)
}

/**
 * The message as it shows once [modification] is applied, before the server confirms it: a new message of [me]
 * in [channelId] (the [index]-th of the modifications applied together, so that they keep their order), or the
 * message of the view edited, deleted or published; null when the message it changes is not in the view.
 * A message whose sending [failed] is marked so; without [hasAttach] a new message shows no attachments.
 */
fun ChatMessagesContainer.itemFromModification(
    modification: ChatModification,
    me: Ref<TD_MemberProfile>,
    channelId: String?,
    index: Int = 0,
    failed: Boolean = false,
    hasAttach: Boolean = true
): ChannelItemModel? {
    // The message of the view this modification aims at, if any; for a new message applied again,
    // it is the copy already shown.
    val existing = view[modification.clientId()]
    // An edit, delete, publish or unfurl change applies only to a message in the view; otherwise
    // the result is null. In an edit, null attachments, pending or mentions keep the existing
    // values.
    return when (modification) {
        is NewMessage -> {
            // A message applied again keeps its first time. A new one gets now plus index, so
            // messages applied together keep their order: at nowMs 1000, indexes 0, 1 and 2 get
            // 1000, 1001 and 1002.
            val time = existing?.time ?: (nowMs + index)
            // The temporary id serves as the message id until the server gives one. created is
            // kept from an existing copy. me is resolved to name the author, and attachments are
            // dropped when hasAttach is false.
            ChannelItemModel(
                id = modification.temporaryId,
                text = modification.text,
                channelId = channelId,
                archived = false,
                details = null,
                created = existing?.created ?: KDateTime(time),
                author = CPrincipal(me.resolve().username, CUserPrincipalDetails(me)),
                time = time,
                reactions = null,
                thread = null,
                projectedItem = null,
                attachments = if (hasAttach) modification.attachments?.map { AttachmentInfo(it) } else null,
                pending = modification.pending,
                temporaryId = modification.temporaryId,
                mentions = modification.mentions.orEmpty(),
                failedToSend = failed
            )
        }
        is EditMessage -> existing?.copy(
            text = modification.text,
            attachments = modification.attachments?.map { AttachmentInfo(it) } ?: existing.attachments,
            pending = modification.pending ?: existing.pending,
            edited = KDateTime(nowMs),
            mentions = modification.mentions ?: existing.mentions,
            failedToSend = failed
        )
        is DeleteMessage -> existing?.copy(archived = true, failedToSend = failed)
        is PublishMessage -> existing?.copy(pending = false, failedToSend = failed)
        is ChangeUnfurlViewType -> existing?.copy(failedToSend = failed)
    }
}
