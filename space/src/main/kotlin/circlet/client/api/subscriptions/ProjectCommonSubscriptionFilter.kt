package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter: the id of the project whose events are followed (null: any).
 */
@ApiSerializable
class ProjectCommonSubscriptionFilter(val project: String?) : SubscriptionFilter
