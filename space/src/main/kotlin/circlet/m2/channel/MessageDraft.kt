package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.completion.mentions.CompletedMentionsCache

/**
 * An attachment of a message being written: any attachment, one still uploading too.
 */
typealias MessageDraftAttachment = Attachment

/**
 * A message being written in a channel: its text as the editor shows it ([clientText]), its attachments and the
 * mentions completed in it, which turn the text into the form the service stores ([CompletedMentionsCache.decorate]).
 * A draft with [advanceVersion] set is a new edit: it gets a new version, is stored and posted to the service;
 * one read from the service or from the client's persistence is not.
 */
class MessageDraft(
    val advanceVersion: Boolean = false,
    val clientText: String = "",
    val attachments: List<MessageDraftAttachment> = emptyList(),
    val mentions: CompletedMentionsCache = CompletedMentionsCache()
) {
    /**
     * The text to show for the draft in the contact list; null when it has none.
     */
    fun draft(): String? = clientText.ifEmpty { null }

    override fun toString(): String = "MessageDraft(advanceVersion=$advanceVersion, text=${clientText.length} chars, attachments=${attachments.size})"
}
