package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * An IDE connected to the user's session.
 */
@ApiSerializable
class ConnectedIde
