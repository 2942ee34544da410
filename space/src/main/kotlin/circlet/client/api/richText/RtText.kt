package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A text of a rich text, with its marks.
 */
@ApiSerializable
class RtText(val value: String = "", override val marks: List<RtDocumentMark> = emptyList()) : RtInlineNodeWithMarks
