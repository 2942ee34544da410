package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * An IDE as it connects to the user's session.
 */
@ApiSerializable
class ConnectedIdeIn
