package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter as it is sent: the id of the project whose events are followed (null: any).
 */
@ApiSerializable
class ProjectCommonSubscriptionFilterIn(val project: String?) : SubscriptionFilterIn
