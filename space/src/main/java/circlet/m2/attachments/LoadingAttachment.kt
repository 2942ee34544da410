/*
 * Helpers that read the upload status of loading attachments. await suspends until the status is
 * null or completed. The list helpers drop loading entries, pick out those with a status, or
 * resolve them to their completed attachments.
 */
package circlet.m2.attachments

import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import runtime.reactive.awaitFirst
import runtime.reactive.filter

val LoadingAttachment.notFinalized: Boolean
    get() = status.value is AttachmentUploadFailed || status.value is AttachmentIsUploading

suspend fun LoadingAttachment.await(): AttachmentIn? {
    val uploadStatus = status.filter { it == null || it is AttachmentUploadCompleted }.awaitFirst()
    return if (uploadStatus is AttachmentUploadCompleted) uploadStatus.attachment else null
}

fun Iterable<Attachment>.stripLoadingAttachments(): List<Attachment> = filterNot { it is LoadingAttachment }
fun Iterable<Attachment>.loadingAttachments(): List<LoadingAttachment> =
    filterIsInstance<LoadingAttachment>().filter { it.status.value != null }

fun Iterable<Attachment>.completedAttachments(): List<Attachment> =
    mapNotNull {
        // Loading entries that have not completed are dropped, and other attachments pass through
        // unchanged.
        if (it is LoadingAttachment) (it.status.value as? AttachmentUploadCompleted)?.attachment
        else it
    }
