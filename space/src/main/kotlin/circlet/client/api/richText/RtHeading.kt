package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A heading of a rich text.
 */
@ApiSerializable
class RtHeading(val children: List<RtInlineNode> = emptyList()) : RtBlockNode
