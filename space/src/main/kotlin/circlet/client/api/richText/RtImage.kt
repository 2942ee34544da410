package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * An image of a rich text.
 */
@ApiSerializable
class RtImage : RtInlineNode
