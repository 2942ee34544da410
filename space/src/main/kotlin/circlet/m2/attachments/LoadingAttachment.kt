package circlet.m2.attachments

import circlet.client.api.Attachment
import runtime.reactive.Property

/**
 * An attachment of a message draft whose file is being uploaded; [status] is null when there is nothing to send.
 */
class LoadingAttachment(val status: Property<AttachmentUploadStatus?>) : Attachment
