package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The italic mark of a rich text.
 */
@ApiSerializable
class RtItalicMark : RtDocumentMark {
    /**
     * Any two italic marks are equal, and the class hash keeps hashCode consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is RtItalicMark

    override fun hashCode(): Int = RtItalicMark::class.hashCode()
}
