package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import kotlin.reflect.KClass

/**
 * Makes the editor of the filters of one class.
 */
class SubscriptionFilterVmProvider(
    val filterClass: KClass<out SubscriptionFilter>,
    val factory: (Lifetime, KCircletClient, ApiVersionsVm, SubscriptionFilter) -> SubscriptionFilterVm
)
