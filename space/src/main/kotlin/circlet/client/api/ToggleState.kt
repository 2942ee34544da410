package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of an ordered list with whether it is on.
 */
@ApiSerializable
class ToggleState
