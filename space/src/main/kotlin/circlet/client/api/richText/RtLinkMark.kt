package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * The link mark of a rich text.
 */
@ApiSerializable
class RtLinkMark : RtDocumentMark {
    /**
     * Any two link marks are equal, and the class hash keeps hashCode consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is RtLinkMark

    override fun hashCode(): Int = RtLinkMark::class.hashCode()
}
