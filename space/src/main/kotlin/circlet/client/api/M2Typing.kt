package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A typing notification of a channel.
 */
@ApiSerializable
class M2Typing
