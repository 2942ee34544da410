package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The action of a message constructor button.
 */
@ApiSerializable
class MCAction
