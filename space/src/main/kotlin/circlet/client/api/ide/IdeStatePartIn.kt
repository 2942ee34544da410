package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * A part of the state of a connected IDE.
 */
@ApiSerializable
class IdeStatePartIn
