package circlet.client.api

/**
 * An attachment of an uploaded medium (an image or a video), with its text for previews.
 */
interface MediaAttachment : Attachment {
    val id: String

    fun asText(): String
}
