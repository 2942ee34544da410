package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A bullet list of a rich text.
 */
@ApiSerializable
class RtBulletList(val children: List<RtListItem> = emptyList()) : RtBlockNode
