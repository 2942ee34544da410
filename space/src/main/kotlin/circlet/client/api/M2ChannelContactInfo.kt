package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.RefResolver
import runtime.matchers.PatternMatcher

/**
 * A chat channel as a contact: its type, its name, whether it is read-only, whether its messages take threads
 * and pins, the mentions it offers, whether a search matches it and its notification defaults (null: the
 * defaults of its channel type).
 */
interface M2ChannelContactInfo {
    fun channelType(): ChannelType

    /**
     * Null by default, so the contact's defaultName is shown instead.
     */
    fun name(context: ContactInfoContext): String? = null

    /**
     * Writable unless a kind overrides this; the resolver may be null.
     */
    fun isReadOnly(resolver: RefResolver?): Boolean = false

    /**
     * Threads and pins stay off unless a kind turns them on.
     */
    val canHaveThreads: Boolean get() = false

    val canHavePinnedMessages: Boolean get() = false

    fun predefinedMentions(resolver: RefResolver?): List<PredefinedMention>? = null

    /**
     * Null by default, which is distinct from false: the kind gives no answer.
     */
    fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? = null

    /** Whether a message may go without its sender's name under one of the same sender (feeds show it always). */
    fun canSkipSender(): Boolean = true

    val notificationDefaults: ChannelSpecificDefaults? get() = null
}
