package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A table of a rich text.
 */
@ApiSerializable
class RtTable(val children: List<RtTableRow> = emptyList()) : RtBlockNode
