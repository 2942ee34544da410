package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code mark of a rich text.
 */
@ApiSerializable
class RtCodeMark
