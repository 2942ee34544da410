package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subject that subscriptions can follow, with its event types.
 */
@ApiSerializable
class EventSubjectInfoDTO
