package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter as it is sent: the id of the application whose events are followed (null: any).
 */
@ApiSerializable
class ApplicationsSubscriptionFilterIn(val application: String?) : SubscriptionFilterIn
