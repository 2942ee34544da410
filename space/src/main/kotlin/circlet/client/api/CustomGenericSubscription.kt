package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The events and filters of a stored subscription: the subject's code, the filters it is narrowed
 * to and the codes of the event types it follows.
 */
@ApiSerializable
class CustomGenericSubscription(
    val subjectCode: String,
    val filters: List<SubscriptionFilter>,
    val eventTypeCodes: List<String>
)
