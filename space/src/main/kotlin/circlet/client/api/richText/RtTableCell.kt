package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A cell of a table of a rich text.
 */
@ApiSerializable
class RtTableCell(override val children: List<RtBlockNode> = emptyList()) : RtTableRowContent
