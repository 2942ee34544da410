/*
 * Describes a private channel with a user-chosen name, for serialization through the API. The
 * color and icon are optional and default to null. The name is stored directly rather than
 * resolved.
 */
package circlet.client.api

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class M2ChannelContentNamedPrivateChannel(
    val name : String,
    override val notificationDefaults : ChannelSpecificDefaults?,
    @Deprecated("See base method")
    override val canHaveThreads : Boolean = false,
    val color: PrivateFeedColor? = null,
    val icon: String? = null
): M2ChannelContentInfo, M2ChannelContactInfo {
    override fun channelType(): ChannelTypeNamedPrivate = ChannelTypeNamedPrivate()

    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String = name

    @Deprecated("See base method")
    override fun isReadOnly(resolver: RefResolver?): Boolean = true

    @Deprecated("See base method")
    override fun canSkipSender(): Boolean = false
}
