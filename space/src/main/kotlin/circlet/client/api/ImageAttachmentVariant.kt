package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One size of an attached image: the file of the variant and its dimensions, picked by name.
 */
@ApiSerializable
data class ImageAttachmentVariant(
    val id: String,
    val name: String,
    val width: Int,
    val height: Int
)
