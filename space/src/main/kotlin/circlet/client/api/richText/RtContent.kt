package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a rich text.
 */
@ApiSerializable
class RtContent
