package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A field of a message, second version.
 */
@ApiSerializable
class MessageFieldV2
