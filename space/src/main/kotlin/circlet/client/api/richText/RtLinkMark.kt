package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The link mark of a rich text.
 */
@ApiSerializable
class RtLinkMark
