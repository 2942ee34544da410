/*
 * Describes a Slack pseudo-channel by channel name, a partial webhook value and an optional owner
 * reference; one subscription flag gates the class and a second gates the owner field.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = Subscriptions.Flags.SlackSubscription::class)
data class M2PseudoChannelSlack(
    val channel: String,

    val webhookPartial: String,
    @ApiFlagAnnotation(cls = Subscriptions.Flags.SlackSubscription2::class)
    val owner: Ref<TD_MemberProfile>?,
    override val notificationDefaults: ChannelSpecificDefaults? = null,
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override fun channelType(): ChannelTypeSlack = ChannelTypeSlack()
}
