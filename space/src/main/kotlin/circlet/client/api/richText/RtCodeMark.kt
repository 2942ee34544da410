package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code mark of a rich text.
 */
@ApiSerializable
class RtCodeMark : RtDocumentMark {
    /**
     * Any two code marks are equal, and the class hash keeps hashCode consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is RtCodeMark

    override fun hashCode(): Int = RtCodeMark::class.hashCode()
}
