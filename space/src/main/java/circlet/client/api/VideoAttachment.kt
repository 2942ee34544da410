/*
 * Describes a video as a media attachment, with dimensions that may be null, and delegates its
 * link identity to a VideoIdentity built from the same id.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VideoAttachment(
    override val id: String,
    val name: String?,
    val width: Int?,
    val height: Int?,
    val sizeBytes: Long,
    @NotHttpApi
    val previewBytes: String? = null
) : MediaAttachment, LinkIdentity by VideoIdentity(id) {
    /**
     * The text is fixed, so name, size and dimensions never appear in it.
     */
    override fun asText(): String =
        "🎥 Video"
}
