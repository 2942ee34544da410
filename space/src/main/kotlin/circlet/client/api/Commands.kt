package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The commands of an application.
 */
@ApiSerializable
class Commands
