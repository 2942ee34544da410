package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A rich text document: its blocks and the version of its format.
 */
@ApiSerializable
class RtDocument(val children: List<RtBlockNode> = emptyList(), val version: String = "")
