package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The status badge of a member: the system status (from the calendar) and the custom one the member set, each
 * null when there is none.
 */
@ApiSerializable
class UserStatusBadge(
    val userId: String,
    val system: UserStatusData?,
    val custom: UserCustomStatus?
)
