package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * An unfurl block of a rich text.
 */
@ApiSerializable
class RtBlockUnfurl : RtBlockNode
