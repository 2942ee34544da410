package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * An ordered list of a rich text.
 */
@ApiSerializable
class RtOrderedList(val children: List<RtListItem> = emptyList()) : RtBlockNode
