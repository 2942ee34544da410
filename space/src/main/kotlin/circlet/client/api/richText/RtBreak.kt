package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A line break of a rich text.
 */
@ApiSerializable
class RtBreak : RtInlineNode
