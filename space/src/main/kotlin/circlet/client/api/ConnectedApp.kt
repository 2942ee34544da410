package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application connected to a member's account.
 */
@ApiSerializable
class ConnectedApp
