/*
 * Channel type whose prefix() returns "slack", annotated with the Slack subscription flag.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = Subscriptions.Flags.SlackSubscription::class)
class ChannelTypeSlack : ChannelType {
    override fun prefix(): String = "slack"
}
