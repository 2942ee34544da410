package circlet.client.api

import circlet.common.permissions.OptionalFeature
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subject that subscriptions can follow, with its event types: its code, the code of the subject
 * whose filters it takes too, the filters a new subscription starts with, and the feature flag and
 * optional feature it is offered under (null: always).
 */
@ApiSerializable
class EventSubjectInfoDTO(
    val code: String,
    val parentCode: String?,
    val events: List<EventTypeInfoDTO>,
    val defaultFilters: List<SubscriptionFilter?>,
    val featureFlag: String?,
    val optionalFeature: OptionalFeature?
)
