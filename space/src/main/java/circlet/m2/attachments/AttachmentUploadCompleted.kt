/*
 * Upload status for a finished upload that carries the resulting AttachmentIn; its cancel does
 * nothing.
 */
package circlet.m2.attachments

import circlet.client.api.AttachmentIn

class AttachmentUploadCompleted(
    val id: String,
    override val name: String,
    override val href: String,
    override val type: String,
    override val sizeBytes: Long,
    val attachment: AttachmentIn
) : AttachmentUploadStatus {
    override val cancel: () -> Unit = {}
}
