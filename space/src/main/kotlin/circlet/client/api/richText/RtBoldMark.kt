package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The bold mark of a rich text.
 */
@ApiSerializable
class RtBoldMark : RtDocumentMark {
    /**
     * Any two bold marks are equal, and the class hash keeps hashCode consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is RtBoldMark

    override fun hashCode(): Int = RtBoldMark::class.hashCode()
}
