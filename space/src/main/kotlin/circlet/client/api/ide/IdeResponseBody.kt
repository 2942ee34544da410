package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a connected IDE answered.
 */
@ApiSerializable
class IdeResponseBody
