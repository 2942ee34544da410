package circlet.m2.attachments

/**
 * An upload still in progress: the file has no link yet.
 */
class AttachmentIsUploading(
    override val name: String,
    override val type: String,
    override val sizeBytes: Long,
    override val cancel: () -> Unit
) : AttachmentUploadStatus {
    /**
     * This status never has a link; a link comes only with another status.
     */
    override val href: String get() = ""
}
