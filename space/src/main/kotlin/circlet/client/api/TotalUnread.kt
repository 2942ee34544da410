package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The unread count of a channel since a given read time.
 */
@ApiSerializable
class TotalUnread
