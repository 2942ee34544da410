/*
 * Describes a one-to-one channel with a member profile, for serialization through the API. The
 * member reference is resolved on demand to give the name, the read-only state and the pattern
 * match. Both threads and pinned messages are allowed.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.matchers.PatternMatcher

@ApiSerializable
public data class M2ChannelContentMember(
    val member : Ref<TD_MemberProfile>,
    override val notificationDefaults : ChannelSpecificDefaults,
    val memberTeams: Ref<ProfileMembershipRecord>?
): M2ChannelContentInfo, M2ChannelContactInfo {
    override fun channelType(): ChannelTypeP2P = ChannelTypeP2P()

    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String? = member.resolveWith(context.resolver).englishFullName()

    @Deprecated("See base method")
    override fun isReadOnly(resolver: RefResolver?): Boolean {
        // This uses the or-null lookup, so an unresolved profile makes the channel writable. A
        // resolved profile makes it read-only only when notAMember is true.
        val profile = member.resolveWithOrNull(resolver)
        return profile?.notAMember ?: false
    }

    @Deprecated("See base method")
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? {
        // Matching is handed to the profile's own match, which gets the matcher's raw text.
        return member.resolveWith(resolver).match(matcher.text)
    }

    @Deprecated("See base method")
    override val canHaveThreads: Boolean
        get() = true

    @Deprecated("See base method")
    override val canHavePinnedMessages: Boolean
        get() = true
}
