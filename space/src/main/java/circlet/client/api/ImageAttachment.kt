/*
 * Describes a serializable image attachment whose identity derives from its id. preview can swap
 * in a named variant's id and size.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImageAttachment(
    override val id: String,
    val name: String?,
    val width: Int,
    val height: Int,
    @NotHttpApi
    val previewBytes: String? = null,
    val variants: List<ImageAttachmentVariant>? = emptyList()
) : MediaAttachment, LinkIdentity {
    private val imageIdentity = ImageIdentity(id)
    override fun identity(): String = imageIdentity.identity()

    override fun asText(): String {
        return "\uD83D\uDDBC\uFE0F Image"
    }

    /**
     * The method picks the first variant whose name matches. For a match 100 by 50, the result
     * carries that variant's id, width and height, keeps name and previewBytes, and has an empty
     * variants list. With no match, or with null variants, it returns this.
     */
    fun preview(name: String): ImageAttachment {
        val variant = variants?.firstOrNull { it.name == name }
        return if (variant != null) {
            ImageAttachment(variant.id, this.name, variant.width, variant.height, previewBytes, emptyList())
        } else {
            this
        }
    }
}
