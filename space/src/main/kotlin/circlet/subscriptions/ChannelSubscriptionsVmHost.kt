package circlet.subscriptions

import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.impl.subscriptions
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

/**
 * Subscriptions host of a shared channel: the subscriptions that post into the channel of the
 * group [group], through the channel subscription API. [editable] tells whether the member may
 * change them.
 */
class ChannelSubscriptionsVmHost(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    val group: String,
    val editable: Boolean
) : SubscriptionsVmHost(client, apiVersionsVm) {
    /**
     * Built from group on each read, so every call addresses the channel by that id.
     */
    private val channel: ChatChannel
        get() = ChatChannel.FromId(group)

    override suspend fun getSubscriptions(): List<SubscriptionDTO> =
        subscriptions(client.api).channelSubscriptions(channel)

    /**
     * subjectCode and eventNames are not passed on; the subscription body carries them.
     */
    override suspend fun addSubscription(
        name: String,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn,
        eventNames: List<String>
    ) {
        subscriptions(client.api).createChannelSubscription(channel, name, subscription)
    }

    /**
     * subjectCode is not passed on, and a null name, enabled flag or subscription is sent as it
     * is.
     */
    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        subscriptions(client.api).updateChannelSubscription(id, name, enabled, subscription)
    }

    /**
     * Only the subscription id is sent; the channel is not passed.
     */
    override suspend fun deleteSubscription(id: String) {
        subscriptions(client.api).deleteChannelSubscription(id)
    }

    /**
     * Goes by the subscription id alone, like delete.
     */
    override suspend fun requestMissingRights(id: String) {
        subscriptions(client.api).requestMissingRightsForChannelSubscription(id)
    }
}
