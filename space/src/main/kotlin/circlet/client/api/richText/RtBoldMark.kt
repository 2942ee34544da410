package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The bold mark of a rich text.
 */
@ApiSerializable
class RtBoldMark
