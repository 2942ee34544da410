package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The events and filters of a channel's or a member's custom subscription, as it is sent: the
 * subject's code, the filters it is narrowed to and the codes of the event types it follows.
 */
@ApiSerializable
class CustomGenericSubscriptionIn(
    val subjectCode: String,
    val filters: List<SubscriptionFilterIn>,
    val eventTypeCodes: List<String>
)
