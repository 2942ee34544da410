package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member placed on a location's map, as the location map service lists them.
 */
@ApiSerializable
class TD_MemberInLocationMap
