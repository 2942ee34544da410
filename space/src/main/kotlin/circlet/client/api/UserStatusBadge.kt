package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The status badge of a member.
 */
@ApiSerializable
class UserStatusBadge
