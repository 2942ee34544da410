package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The strike-through mark of a rich text.
 */
@ApiSerializable
class RtStrikeThroughMark
