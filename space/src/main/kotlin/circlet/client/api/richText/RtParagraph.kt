package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A paragraph of a rich text.
 */
@ApiSerializable
class RtParagraph(val children: List<RtInlineNode> = emptyList()) : RtBlockNode
