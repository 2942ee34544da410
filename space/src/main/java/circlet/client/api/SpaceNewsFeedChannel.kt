/*
 * Describes a news feed channel that acts as both channel content info and contact info, with most
 * answers fixed as constants: always read-only, never skipping the sender, and a fixed display
 * name. Pinned messages, predefined mentions and matching are passed to the M2ChannelContactInfo
 * defaults through qualified super calls, which pick that interface's implementation explicitly.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.matchers.PatternMatcher

@ApiSerializable
data class SpaceNewsFeedChannel(
    override val notificationDefaults: ChannelSpecificDefaults?,
    val supportReplies: Boolean? = false
) : M2ChannelContentInfo, M2ChannelContactInfo {
    @Deprecated(
        "See base method",
        ReplaceWith("")
    )
    /**
     * A null supportReplies is treated like false, so threads are only allowed when replies were
     * explicitly enabled.
     */
    override val canHaveThreads: Boolean
        get() = supportReplies ?: false

    override val canHavePinnedMessages: Boolean
        get() = super<M2ChannelContactInfo>.canHavePinnedMessages

    @Deprecated(
        "See base method",
        ReplaceWith("")
    )
    override fun isReadOnly(resolver: RefResolver?): Boolean = true

    @Deprecated(
        "See base method",
        ReplaceWith("")
    )
    override fun name(context: ContactInfoContext): String = "JetBrains Space"

    /**
     * Each call builds a new SpaceNewsFeed value rather than returning a shared instance.
     */
    override fun channelType() = SpaceNewsFeed()

    @Deprecated(
        "Use extension by channel type",
        ReplaceWith("")
    )
    override fun predefinedMentions(
        resolver: RefResolver?
    ): List<PredefinedMention>? = super<M2ChannelContactInfo>.predefinedMentions(resolver)

    @Deprecated(
        "Not used",
        ReplaceWith("")
    )
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? = super<M2ChannelContactInfo>.match(
        matcher,
        resolver
    )

    @Deprecated(
        "See base method",
        ReplaceWith("")
    )
    override fun canSkipSender() = false
}
