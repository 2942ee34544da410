/*
 * Binds the shared subscriptions host to one member's personal custom subscriptions inside a
 * single private feed. Every call goes through the subscriptions API on client.api: creation
 * passes profile and feedName, and listing fetches all of the profile's personal subscriptions,
 * then keeps only those in feedName.
 */
package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

class PersonalSubscriptionsVmHost(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    val profile: TD_MemberProfile,
    val feedName: String,
    val featureFlags: FeatureFlagsVm
) : SubscriptionsVmHost(client, apiVersionsVm) {
    override val personal: Boolean
        get() = true

    override suspend fun addSubscription(
        name: String,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn,
        eventNames: List<String>
    ) {
        // subjectCode and eventNames are not forwarded; the new subscription is tied only to
        // profile and feedName.
        subscriptions(client.api).createPersonalCustomSubscription(profile.identifier, name, feedName, subscription)
    }

    override suspend fun deleteSubscription(id: String) {
        subscriptions(client.api).deletePersonalCustomSubscription(id)
    }

    /**
     * Intentionally empty, so asking for missing rights has no effect in the personal case.
     */
    override suspend fun requestMissingRights(id: String) {}

    override suspend fun updateSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subjectCode: String?,
        subscription: CustomGenericSubscriptionIn?
    ) {
        // subjectCode is ignored, and any null argument is passed on unchanged.
        subscriptions(client.api).updatePersonalCustomSubscription(id, name, enabled, subscription = subscription)
    }

    /**
     * A subscription without a private feed yields a null name, which never equals the non-null
     * feedName, so it is dropped.
     */
    override suspend fun getSubscriptions(): List<SubscriptionDTO> =
        subscriptions(client.api).personalCustomSubscriptions(profile.identifier).filter { it.privateFeed?.name == feedName }
}
