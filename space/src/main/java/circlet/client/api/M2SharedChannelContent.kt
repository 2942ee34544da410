/*
 * Holds a shared channel's settings as a serializable data class and answers the channel-info
 * interfaces from those fields. The display name gets a "#" prefix when the context asks for it.
 * Mentions are fixed to HERE and CHANNEL, and threads and pinned messages are always allowed. For
 * match, isReadOnly and canSkipSender, the M2ChannelContactInfo defaults are chosen explicitly
 * through qualified super calls.
 */
package circlet.client.api

import circlet.common.Mention
import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.matchers.PatternMatcher

@ApiSerializable
data class M2SharedChannelContent(
    val name: String,
    val group: String,
    val access: M2.Access,
    val description: String,
    val iconId: String?,
    override val notificationDefaults: ChannelSpecificDefaults,
    val teams: List<Ref<TD_Team>>?,
    @Deprecated("Use ChatPermissions to check admin permissions")
    val canEdit: Boolean?,
    val project: Ref<PR_Project>?
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo {

    @Deprecated("See base method", ReplaceWith(""))
    override val canHaveThreads: Boolean
        get() = true

    @Deprecated("See base method", ReplaceWith(""))
    override val canHavePinnedMessages: Boolean
        get() = true


    override fun channelType(): ChannelTypeShared = ChannelTypeShared()

    @Deprecated("See base method", ReplaceWith(""))
    override fun name(context: ContactInfoContext): String? {
        // For example, name "general" gives "#general" when withPrefix is true and "general" when
        // it is false.
        return (if (context.withPrefix) "#" else "") + name
    }

    @Deprecated("See base method", ReplaceWith(""))
    override fun predefinedMentions(resolver: RefResolver?): List<PredefinedMention>? =
        listOf(Mention.HERE, Mention.CHANNEL)

    /**
     * Returns the stored project without using the resolver, so the result is null whenever no
     * project is linked.
     */
    override fun relatedProject(resolver: RefResolver?): Ref<PR_Project>? {
        return project
    }

    @Deprecated("Not used", ReplaceWith(""))
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? {
        return super<M2ChannelContactInfo>.match(matcher, resolver)
    }

    @Deprecated("Use ChatPermissions to check if channel is read only", ReplaceWith(""))
    override fun isReadOnly(resolver: RefResolver?): Boolean {
        return super<M2ChannelContactInfo>.isReadOnly(resolver)
    }

    @Deprecated("Use extension by channel type", ReplaceWith(""))
    override fun canSkipSender(): Boolean {
        return super<M2ChannelContactInfo>.canSkipSender()
    }
}
