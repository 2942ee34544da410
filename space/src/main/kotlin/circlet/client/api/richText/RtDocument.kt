package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A rich text document: its blocks.
 */
@ApiSerializable
class RtDocument(val children: List<RtBlockNode> = emptyList())
