package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * An emoji of a rich text.
 */
@ApiSerializable
class RtEmoji : RtInlineNode
