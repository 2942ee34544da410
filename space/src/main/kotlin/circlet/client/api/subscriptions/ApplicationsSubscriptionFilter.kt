package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter: the id of the application whose events are followed (null: any).
 */
@ApiSerializable
class ApplicationsSubscriptionFilter(val application: String?) : SubscriptionFilter
