package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A row of a table of a rich text.
 */
@ApiSerializable
class RtTableRow(val children: List<RtTableRowContent> = emptyList())
