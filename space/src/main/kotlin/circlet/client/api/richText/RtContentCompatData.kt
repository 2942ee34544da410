package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The data of a rich text kept for older clients.
 */
@ApiSerializable
class RtContentCompatData
