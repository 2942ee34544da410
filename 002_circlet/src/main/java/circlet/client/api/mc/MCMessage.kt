package circlet.client.api.mc

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.routing.Location

/**
 * Message content serialized through the API. Behaviour flags defer to the optional extension when
 * one is set, otherwise to the interface defaults.
 */
@ApiSerializable
data class MCMessage(
    val style: MessageStyle?,
    val outline: MCOutline?,
    val content: List<MCElement>,
    val extension: M2ItemContentDetails? = null
) : M2ItemContentDetails {

    // Plain text of the outline (if any) followed by the text of the content elements.
    fun textContent(): Sequence<String> {
        return when (val outline = outline) {
            is MCOutlineV2 -> {
                // Outline elements come first, each contributing its default text, so outline text
                // always precedes content text.
                val leftPart: Sequence<String> = outline.elements.asSequence().map { it.defaultText }
                leftPart + textContent(content)
            }
            is MCOutlineLegacy -> {
                // A legacy outline with no text adds nothing, leaving only the content text.
                val leftPart: Sequence<String> = outline.text?.textContent() ?: emptySequence()
                leftPart + textContent(content)
            }
            else -> textContent(content)
        }
    }

    override fun canStartThread(): Boolean {
        // A non-null extension decides fully, even when it returns false; the interface default is
        // used only when no extension is set.
        return extension?.canStartThread() ?: super.canStartThread()
    }

    override fun canAddReaction(): Boolean {
        return extension?.canAddReaction() ?: super.canAddReaction()
    }

    override fun canEdit(): Boolean {
        return extension?.canEdit() ?: super.canEdit()
    }

    override fun canCopyLink(): Boolean {
        return extension?.canCopyLink() ?: super.canCopyLink()
    }

    override fun canDelete(): Boolean {
        return extension?.canDelete() ?: super.canDelete()
    }

    override fun canQuote(): Boolean {
        return extension?.canQuote() ?: super.canQuote()
    }

    override fun canReply(): Boolean {
        return extension?.canReply() ?: super.canReply()
    }

    override fun canSkipSender(): Boolean {
        return extension?.canSkipSender() ?: super.canSkipSender()
    }

    override fun canPin(): Boolean {
        return extension?.canPin() ?: super.canPin()
    }

    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        // With no extension these return null rather than the interface default, unlike the flag
        // methods above.
        return extension?.senderFromContent(resolver)
    }

    override fun customThread(resolver: RefResolver?): CustomThread? {
        return extension?.customThread(resolver)
    }

    /**
     * These ignore the extension and always use the interface default, even when an extension is
     * set.
     */
    override fun showExtensions(): Boolean {
        return super.showExtensions()
    }

    override fun linkFromContent(resolver: RefResolver?): Location? {
        return super.linkFromContent(resolver)
    }

    override fun customExtId(): String? {
        return super.customExtId()
    }

    override fun isCompact(): Boolean {
        return super.isCompact()
    }
}
