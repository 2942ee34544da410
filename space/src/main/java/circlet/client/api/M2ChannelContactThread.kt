/*
 * Contact info for a thread opened on one message of a parent channel record. The thread's display
 * name is built from the message text and attachments, and predefined mentions are borrowed from
 * the parent channel's extension. The remaining members fall back to ChannelContactThread
 * defaults.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

import runtime.matchers.PatternMatcher

@ApiSerializable
data class M2ChannelContactThread(
    override val parent: Ref<M2ChannelRecord>,
    val text: String?,
    override val messageId: String,
    val messageAuthor: CPrincipal?,
    val attachments: String?
) : ChannelContactThread {
    override val canHaveThreads: Boolean get() = super.canHaveThreads

    override val canHavePinnedMessages: Boolean get() = super.canHavePinnedMessages

    /**
     * Threads never carry their own notification defaults.
     */
    override val notificationDefaults: ChannelSpecificDefaults? get() = null

    override fun channelType(): ChannelTypeThread = ChannelTypeThread()

    @Deprecated("See base method", replaceWith = ReplaceWith(""))
    override fun name(context: ContactInfoContext): String? = threadName()

    @Deprecated("See base method", replaceWith = ReplaceWith(""))
    override fun predefinedMentions(resolver: RefResolver?): List<PredefinedMention>? {
        // Any null along the chain (an unresolved parent, a missing channel or a missing ext)
        // yields null rather than failing.
        return parent.resolveWithOrNull(resolver)?.channel?.ext?.predefinedMentions(resolver)
    }

    // Text and attachments joined with a middle dot when both are present
    fun threadName(): String = buildString {
        if (!text.isNullOrBlank()) {
            append(text)
        }
        if (attachments != null) {
            // Blank text is skipped above, so the attachments are appended without the separator.
            if (text.isNullOrBlank()) {
                append(attachments)
            } else {
                append(" \u00b7 $attachments")
            }
        }
    }

    @Deprecated("Not used", replaceWith = ReplaceWith(""))
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? = super.match(matcher, resolver)

    @Deprecated("Use ChatPermissions to check if channel is read only", replaceWith = ReplaceWith(""))
    override fun isReadOnly(resolver: RefResolver?): Boolean = super.isReadOnly(resolver)

    @Deprecated("Use extension by channel type", replaceWith = ReplaceWith(""))
    override fun canSkipSender(): Boolean = super.canSkipSender()
}
