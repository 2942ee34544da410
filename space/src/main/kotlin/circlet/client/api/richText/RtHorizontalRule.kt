package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A horizontal rule of a rich text.
 */
@ApiSerializable
class RtHorizontalRule : RtBlockNode
