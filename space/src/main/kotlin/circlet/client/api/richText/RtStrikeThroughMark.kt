package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The strike-through mark of a rich text.
 */
@ApiSerializable
class RtStrikeThroughMark : RtDocumentMark {
    /**
     * Any two strike-through marks are equal, and the class hash keeps hashCode consistent with
     * that.
     */
    override fun equals(other: Any?): Boolean = other is RtStrikeThroughMark

    override fun hashCode(): Int = RtStrikeThroughMark::class.hashCode()
}
