package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The days a member works remotely, in the calendar.
 */
@ApiSerializable
class RemoteDaysEvent
