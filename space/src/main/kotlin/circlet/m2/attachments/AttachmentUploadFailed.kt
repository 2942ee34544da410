package circlet.m2.attachments

/**
 * An upload that failed; the attachment is not sent until it is uploaded again or removed.
 */
class AttachmentUploadFailed(
    override val name: String,
    override val href: String,
    override val type: String,
    override val sizeBytes: Long,
    override val cancel: () -> Unit
) : AttachmentUploadStatus
