/*
 * Serializable channel info for a workspace timeline that holds notification defaults and the
 * workspace id and name. It reports an RdWsTimelineChannelType, uses the stored workspaceName as
 * its name and answers read-only for any resolver.
 */
package circlet.rd.api.m2

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelRdWsTimelineInfo(
    override val notificationDefaults: ChannelSpecificDefaults,
    val workspaceId: String,
    val workspaceName: String,
) : M2ChannelContentInfo, M2ChannelContactInfo {

    override fun channelType(): ChannelType =  RdWsTimelineChannelType()

    /**
     * The context is ignored, so the name changes only with workspaceName.
     */
    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String = workspaceName

    // Timeline channels are always read-only
    @Deprecated("See base method")
    override fun isReadOnly(resolver: RefResolver?): Boolean = true
}
