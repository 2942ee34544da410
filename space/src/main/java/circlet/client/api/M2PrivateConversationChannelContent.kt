/*
 * Describes a private conversation channel by its id, an optional subject and member references,
 * reporting a conversation channel type and allowing pinned messages, threads and the here and
 * channel mentions.
 */
package circlet.client.api

import circlet.common.Mention
import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2PrivateConversationChannelContent(
    val channelId: String,

    val subject: String?,
    val members: List<Ref<TD_MemberProfile>>,
    override val notificationDefaults: ChannelSpecificDefaults? = null,
) : M2ChannelContentInfo, M2ChannelContactInfo {
    @Deprecated("See base method")
    override val canHavePinnedMessages: Boolean
        get() = true

    @Deprecated("See base method")
    override val canHaveThreads: Boolean
        get() = true

    @Deprecated("See base method")
    override fun predefinedMentions(resolver: RefResolver?): List<PredefinedMention>? =
        listOf(Mention.HERE, Mention.CHANNEL)

    override fun channelType() = ChannelTypeConversation()

    /**
     * A null or blank subject falls back to a name built from the member list, so a subject of
     * only spaces yields the members-based name.
     */
    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String =
        subject?.takeIf { it.isNotBlank() } ?: members.conversationName(context)
}
