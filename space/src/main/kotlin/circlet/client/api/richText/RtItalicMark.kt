package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The italic mark of a rich text.
 */
@ApiSerializable
class RtItalicMark
