package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A header cell of a table of a rich text.
 */
@ApiSerializable
class RtTableHeader(override val children: List<RtBlockNode> = emptyList()) : RtTableRowContent
