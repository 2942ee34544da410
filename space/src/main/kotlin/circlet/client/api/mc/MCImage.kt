package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An image element of a message constructor message.
 */
@ApiSerializable
class MCImage
