/*
 * Contact and content info for an obsolete channel, carrying an optional cause. The class
 * implements both M2ChannelContactInfo and M2ChannelContentInfo, so each shared member uses
 * super<M2ChannelContactInfo> to pick the contact-info default explicitly. Kotlin requires this
 * when two supertypes supply the same member.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

import runtime.matchers.PatternMatcher

@ApiSerializable
data class M2ChannelContactObsolete(
    val cause: M2ObsoleteCause? = null
) : M2ChannelContactInfo, M2ChannelContentInfo {
    override val canHaveThreads: Boolean get() = super<M2ChannelContactInfo>.canHaveThreads

    override val canHavePinnedMessages: Boolean get() = super<M2ChannelContactInfo>.canHavePinnedMessages

    /**
     * An obsolete channel never supplies channel-specific notification defaults.
     */
    override val notificationDefaults: ChannelSpecificDefaults? get() = null

    /**
     * A fresh ChannelTypeObsolete is returned on every call.
     */
    override fun channelType(): ChannelTypeObsolete = ChannelTypeObsolete()

    @Deprecated("Not used", replaceWith = ReplaceWith(""))
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? = super<M2ChannelContactInfo>.match(matcher, resolver)

    @Deprecated("Use ChatContactRecord", replaceWith = ReplaceWith(""))
    override fun name(context: ContactInfoContext): String? = super<M2ChannelContactInfo>.name(context)

    @Deprecated("Use extension by channel type", replaceWith = ReplaceWith(""))
    override fun predefinedMentions(resolver: RefResolver?): List<PredefinedMention>? = super<M2ChannelContactInfo>.predefinedMentions(resolver)

    @Deprecated("Use ChatPermissions to check if channel is read only", replaceWith = ReplaceWith(""))
    override fun isReadOnly(resolver: RefResolver?): Boolean = super<M2ChannelContactInfo>.isReadOnly(resolver)

    @Deprecated("Use extension by channel type", replaceWith = ReplaceWith(""))
    override fun canSkipSender(): Boolean = super<M2ChannelContactInfo>.canSkipSender()
}
