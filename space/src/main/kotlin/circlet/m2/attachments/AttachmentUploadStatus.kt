package circlet.m2.attachments

/**
 * The state of a file attached to a message while it uploads: its name, link, type and size, and how to cancel it.
 */
interface AttachmentUploadStatus {
    val name: String
    val href: String
    val type: String
    val sizeBytes: Long
    /**
     * Each status carries its own cancel, both for running uploads and for failed ones.
     */
    val cancel: () -> Unit
}
