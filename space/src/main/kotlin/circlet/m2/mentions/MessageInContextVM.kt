package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.RichStringItem

/**
 * A row of a folder of messages shown out of their channels (the mentions): the message, the contact of the chat it
 * stands in, whether it is the first message past the plan's history limit, and the chat's subject and preview line.
 */
class MessageInContextVM(
    val message: MentionFolderMessageVm,
    val contact: ChatContactRecord,
    val firstAfterLimit: Boolean?,
    val subject: String?,
    val firstLine: List<RichStringItem>
)
