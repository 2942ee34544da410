package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of a list of a rich text.
 */
@ApiSerializable
class RtListItem(val children: List<RtBlockNode> = emptyList())
