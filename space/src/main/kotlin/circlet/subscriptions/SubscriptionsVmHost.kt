package circlet.subscriptions

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm

/**
 * Where the subscriptions that a subscriptions view model edits live (a member's private feed, an application's
 * webhook, ...): lists them and adds, updates and deletes them through the service.
 */
abstract class SubscriptionsVmHost(
    val client: KCircletClient,
    val apiVersionsVm: ApiVersionsVm
) {
    /**
     * Whether the subscriptions are a member's own (personal) ones.
     */
    open val personal: Boolean
        get() = false

    /**
     * Every subscription the host holds, as the service returns them.
     */
    abstract suspend fun getSubscriptions(): List<SubscriptionDTO>

    /**
     * Adds a subscription to the subject [subjectCode] that follows the events named in
     * [eventNames].
     */
    abstract suspend fun addSubscription(
        name: String,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn,
        eventNames: List<String>
    )

    /**
     * Changes what is given; a null leaves that part as it is.
     */
    abstract suspend fun updateSubscription(
        id: String,
        name: String? = null,
        enabled: Boolean? = null,
        subjectCode: String? = null,
        subscription: CustomGenericSubscriptionIn? = null
    )

    /**
     * Removes the subscription of the given id.
     */
    abstract suspend fun deleteSubscription(id: String)

    /**
     * Asks for the rights that the subscription of the given id still lacks.
     */
    abstract suspend fun requestMissingRights(id: String)
}
