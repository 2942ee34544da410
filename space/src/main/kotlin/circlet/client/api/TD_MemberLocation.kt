package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's stay at a location, as the member locations service returns it.
 */
@ApiSerializable
class TD_MemberLocation
