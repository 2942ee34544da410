package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A quote block of a rich text.
 */
@ApiSerializable
class RtBlockquote(val children: List<RtBlockNode> = emptyList()) : RtBlockNode
