/*
 * Describes a channel whose content is an application, for serialization through the API. The data
 * class holds a reference to the app and its notification defaults. It answers channel-info and
 * contact-info queries by resolving that app reference.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.matchers.PatternMatcher

@ApiSerializable
public data class M2ChannelContentApplication(
    val app : Ref<ES_App>,
    override val notificationDefaults : ChannelSpecificDefaults
): M2ChannelContentInfo, M2ChannelContactInfo {
    override fun channelType(): ChannelTypeA2P = ChannelTypeA2P()

    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String? = app.resolveWith(context.resolver).name

    @Deprecated("See base method")
    override fun isReadOnly(resolver: RefResolver?): Boolean = false

    @Deprecated("See base method")
    override fun match(matcher: PatternMatcher, resolver: RefResolver?): Boolean? =
        matcher.match(app.resolveWith(resolver).name)

    @Deprecated("See base method")
    override val canHaveThreads: Boolean
        get() = false

    @Deprecated("See base method")
    override val canHavePinnedMessages: Boolean
        get() = false
}
