package circlet.client.api

/**
 * An attached image or video, by the id of its file.
 */
interface MediaAttachment : Attachment {
    /**
     * Every media kind exposes its file's id under this one name.
     */
    val id: String
}
