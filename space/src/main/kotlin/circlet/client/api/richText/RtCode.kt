package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A code block of a rich text.
 */
@ApiSerializable
class RtCode(val children: List<RtInlineNode> = emptyList()) : RtBlockNode
